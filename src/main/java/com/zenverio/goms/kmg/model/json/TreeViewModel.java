/*
 * Base node for a tree list, holding an expand flag and a children list that subclasses may
 * replace by overriding getChildren. Companion.getChildCountForHide counts the rows a node shows
 * beneath itself. It does this by flattening the node with printChild, which descends only into
 * expanded nodes.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.Iterator;

public class TreeViewModel {

    public static final Companion Companion = new Companion();

    private ArrayList<? extends TreeViewModel> children;
    private boolean expand;

    public static final class Companion {
        private Companion() {}

        /**
         * Depth-first pre-order walk: it adds the node, then recurses into its children only if
         * that node is expanded, so a collapsed node adds just itself.
         */
        private final void printChild(TreeViewModel model, ArrayList<TreeViewModel> list) {
            list.add(model);
            if (model.getExpand()) {
                Iterable<? extends TreeViewModel> children = model.getChildren();
                if (children != null) {
                    Iterator<? extends TreeViewModel> it = children.iterator();
                    while (it.hasNext()) {
                        printChild(it.next(), list);
                    }
                }
            }
        }

        public final int getChildCountForHide(TreeViewModel item) {
            ArrayList<TreeViewModel> list = new ArrayList<>();
            printChild(item, list);
            // Subtracting one drops the item itself. For example, an expanded node with two
            // collapsed children flattens to 3 entries and returns 2, while a collapsed node
            // returns 0.
            return list.size() - 1;
        }
    }

    public ArrayList<? extends TreeViewModel> getChildren() {
        return this.children;
    }

    public final boolean getExpand() {
        return this.expand;
    }

    public void setChildren(ArrayList<? extends TreeViewModel> children) {
        this.children = children;
    }

    public final void setExpand(boolean expand) {
        this.expand = expand;
    }
}
