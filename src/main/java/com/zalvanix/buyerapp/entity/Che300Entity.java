/*
 * Holds seven price figures as doubles. They are filled either all at once through the constructor
 * or one at a time through setters, and nothing checks or derives any value.
 */
package com.zalvanix.buyerapp.entity;

/**
 * 车300实体类
 */
public class Che300Entity {
    private double low_price;
    private double high_price;
    private double dealer_buy_price;
    private double good_price;
    private double price;
    private double dealer_price;
    private double individual_price;

    /**
     * Leaves every price at 0.0, so a 0 read back cannot be told apart from a price that was never
     * set.
     */
    public Che300Entity(){

    }

    /**
     * All seven parameters are doubles, so a swapped pair still compiles; callers must follow this
     * order: low, high, dealer buy, good, price, dealer, individual. Nothing checks that low_price
     * is at most high_price.
     */
    public Che300Entity(double low_price, double high_price, double dealer_buy_price, double good_price, double price, double dealer_price, double individual_price) {
        this.low_price = low_price;
        this.high_price = high_price;
        this.dealer_buy_price = dealer_buy_price;
        this.good_price = good_price;
        this.price = price;
        this.dealer_price = dealer_price;
        this.individual_price = individual_price;
    }

    public double getLow_price() {
        return low_price;
    }

    public void setLow_price(double low_price) {
        this.low_price = low_price;
    }

    public double getHigh_price() {
        return high_price;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }

    /**
     * This dealer_buy_price is a double, while BuyVehicleEntity keeps its own dealer_buy_price as
     * a float.
     */
    public double getDealer_buy_price() {
        return dealer_buy_price;
    }

    public void setDealer_buy_price(double dealer_buy_price) {
        this.dealer_buy_price = dealer_buy_price;
    }

    public double getGood_price() {
        return good_price;
    }

    public void setGood_price(double good_price) {
        this.good_price = good_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDealer_price() {
        return dealer_price;
    }

    public void setDealer_price(double dealer_price) {
        this.dealer_price = dealer_price;
    }

    public double getIndividual_price() {
        return individual_price;
    }

    public void setIndividual_price(double individual_price) {
        this.individual_price = individual_price;
    }
}
