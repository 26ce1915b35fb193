package com.valrirel.money.module.main.stat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One payment entry that pairs a game with its order. sortLetters is a separate top-level key.
 */
public class PaymentRecordsBean implements Serializable {

    @SerializedName("Game")
    public GameInfo Game;
    @SerializedName("Order")
    public OrderInfo Order;
    @SerializedName("sortLetters")
    public String sortLetters;

    /**
     * commission (key money) is a double but payAmount (key selectPaymentFee) is an int, so Gson
     * rejects a fractional fee value.
     */
    public static class OrderInfo {
        @SerializedName("id")
        public int id;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("productId")
        public int productId;
        @SerializedName("userAccount")
        public String userName;
        @SerializedName("chargeTime")
        public String createTime;
        @SerializedName("deviceType")
        public int deviceType;
        @SerializedName("money")
        public double commission;
        @SerializedName("selectPaymentFee")
        public int payAmount;
    }

    /**
     * The Java names differ from the JSON keys (gameid, gsize, gname, gicon, tglink, atypeName,
     * agio). A rename must keep the SerializedName values.
     */
    public static class GameInfo {
        @SerializedName("gameid")
        public int gameId;
        @SerializedName("gsize")
        public String gameSize;
        @SerializedName("gname")
        public String gameName;
        @SerializedName("sysname")
        public String sysName;
        @SerializedName("gicon")
        public String iconUrl;
        @SerializedName("tglink")
        public String tgLink;
        @SerializedName("scale")
        public int scale;
        @SerializedName("atypeName")
        public String typeName;
        @SerializedName("agio")
        public int discount;
    }

}
