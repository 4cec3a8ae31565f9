/*
 * Node of a two-level category tree, holding an id, a parent id p_id, a type_name and the child
 * ModelLostType list in son. The constructor and setSon store the list reference itself, and
 * getSon returns that same list, so a change made through any holder is seen by all of them. Every
 * field accepts null.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public final class ModelLostCategory {

    private String id;
    private String p_id;

    private List<ModelLostType> son;
    private String type_name;

    public ModelLostCategory(String id, String p_id, List<ModelLostType> son, String type_name) {
        this.id = id;
        this.p_id = p_id;
        this.son = son;
        this.type_name = type_name;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getP_id() {
        return this.p_id;
    }

    public final void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public final List<ModelLostType> getSon() {
        return this.son;
    }

    public final void setSon(List<ModelLostType> son) {
        this.son = son;
    }

    public final String getType_name() {
        return this.type_name;
    }

    public final void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
