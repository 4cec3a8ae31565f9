/*
 * Mutable record for one comment list entry: id, grade, content, oid and truename, all strings.
 * They are set together in the constructor, and each can be replaced through its setter. The
 * @NotNull marks say none may be null, but nothing in this class checks them at runtime.
 */
package com.zenverio.goms.travel.model;

import org.jetbrains.annotations.NotNull;

/**
 * 评论列表
 */
public final class ListsBean {

    @NotNull
    private String id;

    @NotNull
    private String grade;

    @NotNull
    private String content;

    @NotNull
    private String oid;

    @NotNull
    private String truename;

    /**
     * Parameter order is id, grade, content, oid, truename, and since all are strings, two swapped
     * arguments still compile.
     */
    public ListsBean(@NotNull String id, @NotNull String grade, @NotNull String content, @NotNull String oid, @NotNull String truename) {
        this.id = id;
        this.grade = grade;
        this.content = content;
        this.oid = oid;
        this.truename = truename;
    }

    @NotNull
    public final String getContent() {
        return this.content;
    }

    @NotNull
    public final String getGrade() {
        return this.grade;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getOid() {
        return this.oid;
    }

    @NotNull
    public final String getTruename() {
        return this.truename;
    }

    public final void setContent(@NotNull String content) {
        this.content = content;
    }

    public final void setGrade(@NotNull String grade) {
        this.grade = grade;
    }

    public final void setId(@NotNull String id) {
        this.id = id;
    }

    public final void setOid(@NotNull String oid) {
        this.oid = oid;
    }

    public final void setTruename(@NotNull String truename) {
        this.truename = truename;
    }
}
