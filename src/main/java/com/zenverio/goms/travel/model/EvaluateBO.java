/*
 * Immutable value holding a comment's content and grade as strings, fixed in the constructor and
 * read only through getters.
 */
package com.zenverio.goms.travel.model;

/**
 * 评论
 */
public final class EvaluateBO {

    private final String content;
    private final String grade;

    public EvaluateBO(String content, String grade) {
        this.content = content;
        this.grade = grade;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getGrade() {
        return this.grade;
    }
}
