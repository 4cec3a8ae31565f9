/*
 * Department node for a tree view that links to its sub-departments through the son list, which it
 * exposes as the generic children. It also holds display and query state flags, and reset clears
 * some of them. isChildItem treats a node as a leaf under a parent only when it has a non-empty
 * parent id and no sub-departments.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

public final class DepartmentModel extends TreeViewModel {
    private boolean allButton;
    private String department_id;
    private String department_name;
    private String parent_id;
    private String parent_name;
    private boolean queryEdited;
    private boolean querySelect;
    private boolean select;
    private ArrayList<DepartmentModel> son;

    public final boolean getAllButton() {
        return this.allButton;
    }

    /**
     * Returns the same list as getSon, so the tree view sees the sub-departments directly, or null
     * when none are set.
     */
    @Override
    public ArrayList<? extends TreeViewModel> getChildren() {
        return this.son;
    }

    public final String getDepartment_id() {
        return this.department_id;
    }

    public final String getDepartment_name() {
        return this.department_name;
    }

    public final String getParent_id() {
        return this.parent_id;
    }

    public final String getParent_name() {
        return this.parent_name;
    }

    public final boolean getQueryEdited() {
        return this.queryEdited;
    }

    public final boolean getQuerySelect() {
        return this.querySelect;
    }

    public final boolean getSelect() {
        return this.select;
    }

    public final ArrayList<DepartmentModel> getSon() {
        return this.son;
    }

    // A child item has a parent and no children of its own
    public final boolean isChildItem() {
        // Example: parent_id "10" with son null or empty gives true, while a null or "" parent_id
        // gives false even when son is empty.
        String parentId = this.parent_id;
        if (parentId == null || parentId.length() <= 0) {
            return false;
        }
        ArrayList<DepartmentModel> children = this.son;
        return children == null || children.isEmpty();
    }

    /**
     * Collapses the node through the superclass and clears the two query flags; select, allButton
     * and son are left as they are.
     */
    public final void reset() {
        setExpand(false);
        this.queryEdited = false;
        this.querySelect = false;
    }

    public final void setAllButton(boolean allButton) {
        this.allButton = allButton;
    }

    /**
     * The body is empty, so the argument has no effect; sub-departments change only through
     * setSon.
     */
    @Override
    public void setChildren(ArrayList<? extends TreeViewModel> children) {
    }

    public final void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public final void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public final void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public final void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public final void setQueryEdited(boolean queryEdited) {
        this.queryEdited = queryEdited;
    }

    public final void setQuerySelect(boolean querySelect) {
        this.querySelect = querySelect;
    }

    public final void setSelect(boolean select) {
        this.select = select;
    }

    public final void setSon(ArrayList<DepartmentModel> son) {
        this.son = son;
    }
}
