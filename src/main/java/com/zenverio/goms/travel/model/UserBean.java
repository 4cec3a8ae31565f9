/*
 * Mutable holder for a user's total score, kept as a @NotNull-annotated string with a getter and
 * setter.
 */
package com.zenverio.goms.travel.model;

import org.jetbrains.annotations.NotNull;

/**
 * 用户总得分
 */
public final class UserBean {

    @NotNull
    private String grade;

    public UserBean(@NotNull String grade) {
        this.grade = grade;
    }

    @NotNull
    public final String getGrade() {
        return this.grade;
    }

    public final void setGrade(@NotNull String grade) {
        this.grade = grade;
    }
}
