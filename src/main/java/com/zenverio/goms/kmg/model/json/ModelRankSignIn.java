/*
 * Pairs a list of sign-in ranking entries with the user's own entry; both start null, and each
 * setter keeps the exact object it is given.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelRankSignIn {
    private List<ModelRankSignInItem> rank_list;
    private ModelRankMySignIn user_rank;

    public List<ModelRankSignInItem> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<ModelRankSignInItem> rank_list) {
        this.rank_list = rank_list;
    }

    public ModelRankMySignIn getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(ModelRankMySignIn user_rank) {
        this.user_rank = user_rank;
    }

}
