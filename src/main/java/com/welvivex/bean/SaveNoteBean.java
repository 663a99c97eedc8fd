package com.welvivex.bean;

/**
 * Reply of publishing a note: the new note's id and, when one was won, a red packet.
 */
public class SaveNoteBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int noteId;
        private HongbaoBean hongbao;

        public int getNoteId() {
            return noteId;
        }

        public HongbaoBean getHongbao() {
            return hongbao;
        }

        public static class HongbaoBean {

            private double amount;
            private String orderCode;

            public double getAmount() {
                return amount;
            }

            public String getOrderCode() {
                return orderCode;
            }
        }
    }
}
