package com.velleren.organitta.restaurant.Beans;

/**
 * Holds CartModel, the add-to-cart request body and a cart line as shown in a list.
 */
public class CartResponse {

    /**
     * addition_id and remove_id are comma-joined id lists ("1,4"); spicy_type is "1" spicy, "2"
     * original, "" when the dish has no such choice.
     */
    public static class CartModel {
        String sub_category_id, client_id, quantity, addition_id, size_id, remove_id, note, potato_id,
                drink_id, type, spicy_type, summer_meal, side_id, price, addition_name, sub_category_name;

        public String getQuantity() {
            return quantity;
        }

        public String getPrice() {
            return price;
        }

        public String getAddition_name() {
            return addition_name;
        }

        public String getSub_category_name() {
            return sub_category_name;
        }

        public void setSub_category_id(String sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setAddition_id(String addition_id) {
            this.addition_id = addition_id;
        }

        public void setSize_id(String size_id) {
            this.size_id = size_id;
        }

        public void setRemove_id(String remove_id) {
            this.remove_id = remove_id;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPotato_id(String potato_id) {
            this.potato_id = potato_id;
        }

        public void setDrink_id(String drink_id) {
            this.drink_id = drink_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSpicy_type(String spicy_type) {
            this.spicy_type = spicy_type;
        }

        public void setSummer_meal(String summer_meal) {
            this.summer_meal = summer_meal;
        }

        public void setSide_id(String side_id) {
            this.side_id = side_id;
        }
    }
}
