/*
 * Holds one store entry: title, current price, price multiplier, award, image id and owned count.
 * Gson reads and writes it through the private field names, so the JSON keys are title, cost,
 * cfactor, award, image and owns. ZombieApp.canBuy builds a replacement instance after each
 * purchase.
 */
package com.brabetix.zombieapp.datamodels;

public class StoreItems {

    public StoreItems(){

    }
    public StoreItems(String name,long cost,float cfactor,float award,int image,int owns){

        this.title=name;
        this.cost=cost;
        this.cfactor=cfactor;
        this.award=award;
        this.image=image;
        this.owns=owns;
    }
    /**
     * Multiplier applied to cost on each purchase and truncated to a long, so 1.5 turns 100 into
     * 150.
     */
    private float cfactor;
    private long cost;
    private String title;
    private int owns;
    private float award;
    private int image;
    //setters
    public void setTitle(String title){
        this.title=title;
    }
    public void setCost(long cost){
        this.cost=cost;
    }
    public void setCfactor(float cfactor){
        this.cfactor=cfactor;
    }
    public void setAward(float award){
        this.award=award;
    }
    public void setImage(int image){
        this.image=image;
    }
    public void setOwn(int own){
        this.owns=own;
    }
    //getters
    public String getTitleName(){
        return title;
    }
    public long getCost(){
        return cost;
    }
    public float getCostFactor(){
        return cfactor;
    }
    public float getAward(){
        return award;
    }
    public int getImageId(){
        return image;
    }
    public int getOwns(){
        return owns;
    }
}
