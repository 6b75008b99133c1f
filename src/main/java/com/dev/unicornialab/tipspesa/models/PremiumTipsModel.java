/*
 * Pairs a premium tip image name with its game date. Both are unchecked strings set through the
 * setters, and the image name is only a name, not a loaded picture.
 */
package com.dev.unicornialab.tipspesa.models;

public class PremiumTipsModel {
    String image_name;
    String game_date;

    public PremiumTipsModel(String image_name, String game_date ) {
        this.setImage_name(image_name);
        this.setGame_date(game_date);
    }

    public String getGame_date() {
        return game_date;
    }

    public void setGame_date(String game_date) {
        this.game_date = game_date;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }
}
