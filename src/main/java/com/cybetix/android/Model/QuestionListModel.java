/*
 * Wraps a list of question entries, each with content text, an id named que_id and a name, all
 * strings readable but not settable here.
 */
package com.cybetix.android.Model;

import java.util.List;

public class QuestionListModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String question_content;
        private String que_id;
        private String name;

        public String getQuestion_content() {
            return question_content;
        }

        public String getQue_id() {
            return que_id;
        }

        public String getName() {
            return name;
        }
    }
}
