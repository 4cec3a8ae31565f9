/*
 * Profile of a user for the talent pages: basic info plus a five-part comprehensive score, each
 * part a named score. No constructor sets the nested objects, so user_info, comprehensive_score
 * and every item inside them start null, and any of them can still be null after loading. Getters
 * hand back the stored objects themselves, so edits made through them change this model.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

import java.util.List;

public class UserModel {
    private UserInfoModel user_info;
    /**
     * Holds five GradeItem fields, one per ability; read each with a null check, because this
     * class never fills them.
     */
    private TalentGradeModel comprehensive_score;

    public UserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoModel user_info) {
        this.user_info = user_info;
    }

    public TalentGradeModel getComprehensive_score() {
        return comprehensive_score;
    }

    public void setComprehensive_score(TalentGradeModel comprehensive_score) {
        this.comprehensive_score = comprehensive_score;
    }

    /**
     * Five separate fields rather than a list: adding an ability means a new field with its getter
     * and setter, and any code that reads the five must change too.
     */
    public static class TalentGradeModel {
        private GradeItem professional_ability;
        private GradeItem working_performance;
        private GradeItem working_ability;
        private GradeItem working_efficiency;
        private GradeItem learning_ability;

        public GradeItem getProfessional_ability() {
            return professional_ability;
        }

        public void setProfessional_ability(GradeItem professional_ability) {
            this.professional_ability = professional_ability;
        }

        public GradeItem getWorking_performance() {
            return working_performance;
        }

        public void setWorking_performance(GradeItem working_performance) {
            this.working_performance = working_performance;
        }

        public GradeItem getWorking_ability() {
            return working_ability;
        }

        public void setWorking_ability(GradeItem working_ability) {
            this.working_ability = working_ability;
        }

        public GradeItem getWorking_efficiency() {
            return working_efficiency;
        }

        public void setWorking_efficiency(GradeItem working_efficiency) {
            this.working_efficiency = working_efficiency;
        }

        public GradeItem getLearning_ability() {
            return learning_ability;
        }

        public void setLearning_ability(GradeItem learning_ability) {
            this.learning_ability = learning_ability;
        }

    }
    /**
     * One axis of the talent radar: its label and score.
     */
    public static class GradeItem {
        /**
         * Label shown for the ability; null if the item was created without one.
         */
        private String name;
        /**
         * Float score; a missing value reads as 0, which looks the same as a real score of 0.
         */
        private float value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Basic profile fields, all strings or lists of strings; none of them are parsed here.
     */
    public static class UserInfoModel {
        private String qualification_type_name;
        /**
         * A String, while TalentStatusConstant codes are ints, so comparing them needs a
         * conversion; a null or non-numeric value has no match there.
         */
        private String user_status;
        private String truename;
        private String score_level;
        /**
         * Names only, with no ids; null until set rather than an empty list.
         */
        private List<String> qualifications_name;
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

        public List<String> getQualifications_name() {
            return qualifications_name;
        }

        public void setQualifications_name(List<String> qualifications_name) {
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
