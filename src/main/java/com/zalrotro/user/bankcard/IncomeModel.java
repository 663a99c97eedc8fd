/*
 * Holds the income summary and its order list, as parsed by fastjson in IncomingListActivity. That
 * screen reads getTotal_money and getBalance_date_remark for the list header on the first page and
 * hands getOrders to the list adapter. Property names match the server's snake_case keys through
 * the getters and setters, so renaming a field or accessor changes which key it binds to.
 * OrderModel describes one row of that list.
 */
package com.zalrotro.user.bankcard;

import com.zalrotro.common.base.Basebean;

import java.util.List;

/**
 * @Title:IncomeModel
 * @Package com.zalrotro.user.bankcard
 * @Description: 收入数据
 */
public class IncomeModel extends Basebean {

    /**
     * Amounts and counts here are kept as strings and shown without numeric conversion;
     * IncomingListActivity passes total_money straight into a price format string.
     */
    private String order_type;
    private String balance_text;
    /**
     * Shown as the header remark under the total, and only taken from the first page of results.
     */
    private String balance_date_remark;
    private String total_money;
    private String theme_order_money;
    private String theme_order_count;
    private String answer_order_money;
    private String answer_order_count;
    /**
     * Null when the reply has no orders key, and IncomingListActivity then leaves the list as it
     * is. An empty list ends paging and, on page one, shows the empty view.
     */
    private List<OrderModel> orders;

    /**
     * Each getter and setter pair is what fastjson uses to bind the key of the same name; the
     * fields themselves are private.
     */
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getBalance_text() {
        return balance_text;
    }

    public void setBalance_text(String balance_text) {
        this.balance_text = balance_text;
    }

    public String getBalance_date_remark() {
        return balance_date_remark;
    }

    public void setBalance_date_remark(String balance_date_remark) {
        this.balance_date_remark = balance_date_remark;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getTheme_order_money() {
        return theme_order_money;
    }

    public void setTheme_order_money(String theme_order_money) {
        this.theme_order_money = theme_order_money;
    }

    public String getTheme_order_count() {
        return theme_order_count;
    }

    public void setTheme_order_count(String theme_order_count) {
        this.theme_order_count = theme_order_count;
    }

    public String getAnswer_order_money() {
        return answer_order_money;
    }

    public void setAnswer_order_money(String answer_order_money) {
        this.answer_order_money = answer_order_money;
    }

    public String getAnswer_order_count() {
        return answer_order_count;
    }

    public void setAnswer_order_count(String answer_order_count) {
        this.answer_order_count = answer_order_count;
    }

    /**
     * Returns the held list itself, and IncomingListActivity adds its elements to the adapter
     * directly.
     */
    public List<OrderModel> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderModel> orders) {
        this.orders = orders;
    }

    /**
     * Declared static so fastjson can create it without an outer IncomeModel instance. Each
     * element of the orders array becomes one of these and is added to the adapter in reply order.
     */
    public static class OrderModel extends Basebean {
        /**
         * As in the outer model, money, count, title and time text are strings and go to the
         * screen as sent.
         */
        private String  theme_title;
        private String order_type;
        private String order_price;
        private String answer_money;
        private String total_money;
        private String order_id;
        private String title;
        private String content;
        private String order_create_time;
        private String user_id;
        private String name;
        private String face;
        private String see_count;
        private String view_money;
        /**
         * order_time and style_type are the only int fields, so fastjson converts those two keys
         * to numbers, and a missing key leaves 0.
         */
        private int order_time;
        private int style_type;

        public int getStyle_type() {
            return style_type;
        }

        public void setStyle_type(int style_type) {
            this.style_type = style_type;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getOrder_create_time() {
            return order_create_time;
        }

        public void setOrder_create_time(String order_create_time) {
            this.order_create_time = order_create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getTheme_title() {
            return theme_title;
        }

        public void setTheme_title(String theme_title) {
            this.theme_title = theme_title;
        }

        public int getOrder_time() {
            return order_time;
        }

        public void setOrder_time(int order_time) {
            this.order_time = order_time;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswer_money() {
            return answer_money;
        }

        public void setAnswer_money(String answer_money) {
            this.answer_money = answer_money;
        }

        public String getView_money() {
            return view_money;
        }

        public void setView_money(String view_money) {
            this.view_money = view_money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSee_count() {
            return see_count;
        }

        public void setSee_count(String see_count) {
            this.see_count = see_count;
        }
    }


}
