package com.zenverio.goms.kmg.module.talent.data.model;

public class UserModel {
    private String user_info;
    private String comprehensive_score;

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getComprehensive_score() {
        return comprehensive_score;
    }

    public void setComprehensive_score(String comprehensive_score) {
        this.comprehensive_score = comprehensive_score;
    }

    public static class TalentGradeModel {
        private boolean professional_ability;
        private String working_performance;
        private String working_ability;
        private String working_efficiency;
        private String learning_ability;

        public boolean getProfessional_ability() {
            return professional_ability;
        }

        public void setProfessional_ability(boolean professional_ability) {
            this.professional_ability = professional_ability;
        }

        public String getWorking_performance() {
            return working_performance;
        }

        public void setWorking_performance(String working_performance) {
            this.working_performance = working_performance;
        }

        public String getWorking_ability() {
            return working_ability;
        }

        public void setWorking_ability(String working_ability) {
            this.working_ability = working_ability;
        }

        public String getWorking_efficiency() {
            return working_efficiency;
        }

        public void setWorking_efficiency(String working_efficiency) {
            this.working_efficiency = working_efficiency;
        }

        public String getLearning_ability() {
            return learning_ability;
        }

        public void setLearning_ability(String learning_ability) {
            this.learning_ability = learning_ability;
        }

    }
    public static class UserInfoModel {
        private String qualification_type_name;
        private String user_status;
        private String truename;
        private String score_level;
        private String qualifications_name;
        private String level;

        public String getQualification_type_name() {
            return qualification_type_name;
        }

        public void setQualification_type_name(String qualification_type_name) {
            this.qualification_type_name = qualification_type_name;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getScore_level() {
            return score_level;
        }

        public void setScore_level(String score_level) {
            this.score_level = score_level;
        }

        public String getQualifications_name() {
            return qualifications_name;
        }

        public void setQualifications_name(String qualifications_name) {
            this.qualifications_name = qualifications_name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

    }
}
