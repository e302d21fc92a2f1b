/*
 * Lists the three keys EXPERIENCE, AVIABILITY and LANGUAGE.
 */
package pl.zaltevan.vigo.pojos.enums;

public enum TypeExperienceKey {
    EXPERIENCE,
    AVIABILITY,
    LANGUAGE
}
