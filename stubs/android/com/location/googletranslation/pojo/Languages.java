package com.location.googletranslation.pojo;

/** Stand-in for the Google Translation library's language entry: code and display name. */
public class Languages {
    private String language;
    private String name;

    public Languages(String language, String name) {
        this.language = language;
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }
}
