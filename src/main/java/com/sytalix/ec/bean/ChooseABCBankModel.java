package com.sytalix.ec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The dealer's bound ABC bank cards (bankCardList). A card can be paid with when usable_state is
 * "1"; sign_state_text tells its signing state.
 */
public class ChooseABCBankModel {
    private List<BankListBean> bank_list;

    public List<BankListBean> getBank_list() {
        return bank_list;
    }

    /** Serializable: the card is handed to BankDetailActivity in an intent. */
    public static class BankListBean implements Serializable {
        private String card_no;
        private String bank_name;
        private String card_type;
        private String card_username;
        private String usable_state;
        private String sign_state_text;

        public String getCard_no() {
            return card_no;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCard_username() {
            return card_username;
        }

        public String getUsable_state() {
            return usable_state;
        }

        public String getSign_state_text() {
            return sign_state_text;
        }
    }
}
