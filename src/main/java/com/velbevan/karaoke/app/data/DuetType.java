/*
 * Singer arrangements: solo or duet, either unspecified or by singer gender.
 */
package com.velbevan.karaoke.app.data;

public enum DuetType {
    SOLO,
    DUET,
    SOLO_MALE,
    SOLO_FEMALE,
    DUET_MALE_MALE,
    DUET_FEMALE_FEMALE,
    DUET_FEMALE_MALE
}
