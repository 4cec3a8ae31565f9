/*
 * Pairs a list of ranked entries with the user's own entry; both start null, and each setter keeps
 * the exact object it is given.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelRankProcess {
    private List<ModelRankProcessItem> rank_list;
    private ModelRankMyProcess user_rank;

    public List<ModelRankProcessItem> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<ModelRankProcessItem> rank_list) {
        this.rank_list = rank_list;
    }

    public ModelRankMyProcess getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(ModelRankMyProcess user_rank) {
        this.user_rank = user_rank;
    }

}
