/*
 * Models a catalogue package that Gson fills from JSON and Android carries between components as a
 * Parcel: ids and texts, price, cover, day count, per-category item counts, subscription limit,
 * discount, delivery period texts, images and three item lists. Nearly every value is a String,
 * including prices and counts, so arithmetic needs parsing first. The Parcel constructor and
 * writeToParcel must list fields in the same order, and MyPackage extends this class and overrides
 * some of its getters.
 */
package com.velleren.organitta.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Package implements Parcelable {

    @SerializedName("package_id")
    private String id;
    @SerializedName("package_name")
    private String name;
    @SerializedName("package_title")
    private String title;
    /**
     * price is text, so comparing or totalling prices needs parsing.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("package_cover")
    private String imgUrl;
    /**
     * package_days lands in duration; getDuration returns it here, but MyPackage overrides
     * getDuration to return its own duration key.
     */
    @SerializedName("package_days")
    private String duration;
    /**
     * The item counts per category and the subscription limit are text as well.
     */
    @SerializedName("meals_num")
    private String meals_num;
    @SerializedName("sandwish_num")
    private String sandwish_num;
    @SerializedName("snake_num")
    private String snake_num;
    @SerializedName("max_num_subscription")
    private String max_num_subscription;
    /**
     * An int, so an absent key leaves 0; Gson also accepts a numeric string here.
     */
    @SerializedName("client_discount")
    private int client_discount;

    @SerializedName("price_after_discount")
    private String price_after_discount;



    @SerializedName("package_desc")
    private String details;

    /**
     * period, night_text and afternoon_text are plain text kept as given; they travel last in the
     * parcel.
     */
    @SerializedName("period")
    private String period;
    @SerializedName("night_text")
    private String night_text;
    @SerializedName("afternoon_text")
    private String afternoon_text;

    @SerializedName("package_images")
    private List<PackageImage> packageImages;

    /**
     * The three item lists have no annotation, so with default Gson settings they read the keys
     * mealList, sandwichList and snackList.
     */
    private List<Meal> mealList;

    private List<Sandwich> sandwichList;

    private List<Snack> snackList;

    /**
     * Must read in the same order writeToParcel writes: ten strings, the image list, details, the
     * meal, sandwich and snack lists, then the discount, its price, the period and the two period
     * texts. One swapped line misaligns everything after it.
     */
    protected Package(Parcel in) {
        id = in.readString();
        name = in.readString();
        title = in.readString();
        duration = in.readString();
        price = in.readString();
        imgUrl = in.readString();
        meals_num = in.readString();
        sandwish_num = in.readString();
        snake_num = in.readString();
        max_num_subscription = in.readString();
        // Each typed list is rebuilt through its element type's CREATOR; a list written as null
        // comes back null, not empty.
        packageImages = in.createTypedArrayList(PackageImage.CREATOR);
        details = in.readString();
        mealList = in.createTypedArrayList(Meal.CREATOR);
        sandwichList = in.createTypedArrayList(Sandwich.CREATOR);
        snackList = in.createTypedArrayList(Snack.CREATOR);
        client_discount = in.readInt();
        price_after_discount = in.readString();
        period = in.readString();
        night_text = in.readString();
        afternoon_text = in.readString();

    }


    /**
     * Setters store the given value or list itself, with no check or copy.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setMealList(List<Meal> mealList) {
        this.mealList = mealList;
    }

    public void setSandwichList(List<Sandwich> sandwichList) {
        this.sandwichList = sandwichList;
    }

    public void setSnackList(List<Snack> snackList) {
        this.snackList = snackList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMeals_num(String meals_num) {
        this.meals_num = meals_num;
    }

    public void setSnake_num(String snake_num) {
        this.snake_num = snake_num;
    }

    public void setSandwish_num(String sandwish_num) {
        this.sandwish_num = sandwish_num;
    }

    public void setMax_num_subscription(String max_num_subscription) {
        this.max_num_subscription = max_num_subscription;
    }

    public void setPackageImages(List<PackageImage> packageImages) {
        this.packageImages = packageImages;
    }

    /**
     * Gson uses this no-arg constructor to create instances, and MyPackage's constructor calls it
     * implicitly; fields start null and client_discount at 0.
     */
    public Package() {

    }


    public int getClient_discount() {
        return client_discount;
    }

    public void setClient_discount(int client_discount) {
        this.client_discount = client_discount;
    }

    /**
     * MyPackage overrides this getter and its setter to use its own price_after_disc field
     * instead.
     */
    public String getPrice_after_discount() {
        return price_after_discount;
    }

    public void setPrice_after_discount(String price_after_discount) {
        this.price_after_discount = price_after_discount;
    }

    /**
     * writeTypedList writes each element through its own writeToParcel; a null list is written as
     * a marker that the constructor's createTypedArrayList turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(price);
        dest.writeString(imgUrl);
        dest.writeString(meals_num);
        dest.writeString(sandwish_num);
        dest.writeString(snake_num);
        dest.writeString(max_num_subscription);
        dest.writeTypedList(packageImages);
        dest.writeString(details);
        dest.writeTypedList(mealList);
        dest.writeTypedList(sandwichList);
        dest.writeTypedList(snackList);
        dest.writeInt(client_discount);
        dest.writeString(price_after_discount);
        dest.writeString(period);
        dest.writeString(night_text);
        dest.writeString(afternoon_text);

    }

    /**
     * Android finds this field by name to rebuild a Package; it uses the protected Parcel
     * constructor, and newArray gives an array of nulls.
     */
    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel in) {
            return new Package(in);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getDetails() {
        return details;
    }

    /**
     * These return the stored lists themselves, so changes made by the caller change this package.
     */
    public List<Meal> getMealList() {
        return mealList;
    }

    public List<Sandwich> getSandwichList() {
        return sandwichList;
    }

    public List<Snack> getSnackList() {
        return snackList;
    }

    public List<PackageImage> getPackageImages() {
        return packageImages;
    }

    public String getTitle() {
        return title;
    }

    public String getMeals_num() {
        return meals_num;
    }

    public String getSnake_num() {
        return snake_num;
    }

    public String getSandwish_num() {
        return sandwish_num;
    }

    public String getMax_num_subscription() {
        return max_num_subscription;
    }

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<Package> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAfternoon_text() {
        return afternoon_text;
    }

    public void setAfternoon_text(String afternoon_text) {
        this.afternoon_text = afternoon_text;
    }

    public String getNight_text() {
        return night_text;
    }

    public void setNight_text(String night_text) {
        this.night_text = night_text;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
