/*
 * Wraps one CategoryItem in a public mutable field, null until assigned.
 */
package app.model.misc;

import app.data.api.category.CategoryItem;

public class CategoryHolder {
    public CategoryItem category;
}
