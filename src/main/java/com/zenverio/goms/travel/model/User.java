/*
 * Mutable user profile with a nullable driver flag, a required name, an optional photo path and
 * four int counters for orders, completed orders, processing and messages. All seven values come
 * through the constructor, and each has a getter and a setter. The flag's accessors are named
 * is_dirver() and set_dirver().
 */
package com.zenverio.goms.travel.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用户Model
 *
 */
public final class User {
    /**
     * Boxed so it can be null; unboxing a null result of is_dirver() into an int throws
     * NullPointerException.
     */
    private Integer is_dirver;

    @NotNull
    private String uname;

    @Nullable
    private String userphoto;
    /**
     * The counters take exactly what the constructor or setters receive, with no range checks, so
     * negative values are kept as given.
     */
    private int order_count;
    private int complete_count;
    private int processing;
    private int has_message;

    public User(@Nullable Integer is_dirver, @NotNull String uname, @Nullable String userphoto, int order_count, int complete_count, int processing, int has_message) {
        this.is_dirver = is_dirver;
        this.uname = uname;
        this.userphoto = userphoto;
        this.order_count = order_count;
        this.complete_count = complete_count;
        this.processing = processing;
        this.has_message = has_message;
    }

    public final int getComplete_count() {
        return this.complete_count;
    }

    public final int getHas_message() {
        return this.has_message;
    }

    public final int getOrder_count() {
        return this.order_count;
    }

    public final int getProcessing() {
        return this.processing;
    }

    @NotNull
    public final String getUname() {
        return this.uname;
    }

    @Nullable
    public final String getUserphoto() {
        return this.userphoto;
    }

    public final Integer is_dirver() {
        return this.is_dirver;
    }

    public final void setComplete_count(int complete_count) {
        this.complete_count = complete_count;
    }

    public final void setHas_message(int has_message) {
        this.has_message = has_message;
    }

    public final void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public final void setProcessing(int processing) {
        this.processing = processing;
    }

    public final void setUname(@NotNull String uname) {
        this.uname = uname;
    }

    public final void setUserphoto(@Nullable String userphoto) {
        this.userphoto = userphoto;
    }

    public final void set_dirver(@Nullable Integer is_dirver) {
        this.is_dirver = is_dirver;
    }
}
