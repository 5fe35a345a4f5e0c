/*
 * Holds one order as four strings: customer name, store, order type and the order itself. Gson
 * maps them to the JSON keys in the annotations, not to the field names. Nothing here checks or
 * parses the values.
 */
package com.solmetia.vintagecoffeeandroid.dtos;

import com.lanlador.framework.dtos.BaseDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDTO extends BaseDto implements Serializable {

    @Expose
    @SerializedName("customer_name")
    private String CustomerName;
    @Expose
    @SerializedName("store")
    private String Store;
    @Expose
    @SerializedName("order_type")
    private String OrderType;
    /**
     * The order is one opaque string, not a nested object or list, so this class neither builds
     * nor reads any structure within it.
     */
    @Expose
    @SerializedName("order")
    private String Order;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }
}
