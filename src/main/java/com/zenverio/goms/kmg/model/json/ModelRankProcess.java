package com.zenverio.goms.kmg.model.json;

public class ModelRankProcess {
    private boolean rank_list;
    private boolean user_rank;

    public boolean getRank_list() {
        return rank_list;
    }

    public void setRank_list(boolean rank_list) {
        this.rank_list = rank_list;
    }

    public boolean getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(boolean user_rank) {
        this.user_rank = user_rank;
    }

}
