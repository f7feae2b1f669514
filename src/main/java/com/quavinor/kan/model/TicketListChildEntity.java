/*
 * Holds one ticket product line: session, product, name, old and current price, inventory, sku and
 * a chosen count. It carries this line across Parcel boundaries. writeToParcel and the Parcel
 * constructor, reached via CREATOR, write and read the same eight fields in the same order.
 * Getters and setters store values unchecked.
 */
package com.quavinor.kan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketListChildEntity implements Parcelable {

    /**
     * Declared first but written and read last, because the parcel order is set by writeToParcel,
     * not by declaration.
     */
    private int count;
    private int sessionId;
    private int productId;
    private String productName;
    /**
     * Prices are floats sent with writeFloat and readFloat, so the exact float bits come back
     * unchanged.
     */
    private float priceOld;
    private float priceCur;
    private int inventory;
    private int skuId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and the constructor below must follow it read for read.
        // For example, swapping the two price writes alone would swap priceOld and priceCur on the
        // receiving side.
        dest.writeInt(this.sessionId);
        dest.writeInt(this.productId);
        dest.writeString(this.productName);
        dest.writeFloat(this.priceOld);
        dest.writeFloat(this.priceCur);
        dest.writeInt(this.inventory);
        dest.writeInt(this.skuId);
        dest.writeInt(this.count);
    }

    public TicketListChildEntity() {
    }

    /**
     * Reads the eight fields back in writeToParcel order. count comes last here too.
     */
    protected TicketListChildEntity(Parcel in) {
        this.sessionId = in.readInt();
        this.productId = in.readInt();
        this.productName = in.readString();
        this.priceOld = in.readFloat();
        this.priceCur = in.readFloat();
        this.inventory = in.readInt();
        this.skuId = in.readInt();
        this.count = in.readInt();
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores any int. Nothing checks it against inventory.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the same shared instance held in the CREATOR field.
     */
    public static Creator<TicketListChildEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks up this public static final CREATOR field by reflection to rebuild instances
     * from a parcel.
     */
    public static final Creator<TicketListChildEntity> CREATOR = new Creator<TicketListChildEntity>() {
        @Override
        public TicketListChildEntity createFromParcel(Parcel source) {
            return new TicketListChildEntity(source);
        }

        @Override
        public TicketListChildEntity[] newArray(int size) {
            return new TicketListChildEntity[size];
        }
    };

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public float getPriceCur() {
        return priceCur;
    }

    public void setPriceCur(float priceCur) {
        this.priceCur = priceCur;
    }

    public float getPriceOld() {
        return priceOld;
    }

    public void setPriceOld(float priceOld) {
        this.priceOld = priceOld;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, count first. productName is quoted, so null prints
        // as 'null'.
        return "TicketListChildEntity{" +
                "count=" + count +
                ", sessionId=" + sessionId +
                ", productId=" + productId +
                ", productName='" + productName + '\'' +
                ", priceOld=" + priceOld +
                ", priceCur=" + priceCur +
                ", inventory=" + inventory +
                ", skuId=" + skuId +
                '}';
    }
}
