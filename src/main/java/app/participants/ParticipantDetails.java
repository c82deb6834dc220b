/*
 * Holds one participant's name, nickname, profession, birth date and image as Gson reads them from
 * JSON.
 */
package app.participants;

import com.google.gson.annotations.SerializedName;

public class ParticipantDetails {
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("profession")
    public String profession;
    @SerializedName("dob")
    public String dob;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("first_name")
    public String firstName;

    /**
     * Builds a debug string that labels each field by its JSON key rather than its Java name; a
     * null field prints as the word null inside quotes.
     */
    @Override
    public String toString() {
        return
                "ResponseBodyParticipants{" +
                        "profession = '" + profession + '\'' +
                        ",profile_image = '" + profileImage + '\'' +
                        ",dob = '" + dob + '\'' +
                        ",nick_name = '" + nickName + '\'' +
                        ",last_name = '" + lastName + '\'' +
                        ",first_name = '" + firstName + '\'' +
                        "}";
    }
}
