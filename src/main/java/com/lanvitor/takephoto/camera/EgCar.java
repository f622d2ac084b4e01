/*
 * Fixed list of car photo slots, each pairing a position, an example drawable and a Chinese
 * caption.
 */
package com.lanvitor.takephoto.camera;

import com.lanvitor.takephoto.R;

/**
 * The twelve shots of a car, in the order the camera guides them: the photo index, the example
 * picture and its caption.
 */
public enum EgCar {
    /**
     * Each index equals the constant's declaration position (0 to 11), so getIndex() matches
     * ordinal() and the order of values(); new constants must keep that.
     */
    LEFT_FRONT(0, R.drawable.eg_car_left_front, "左前45度"),
    FRONT(1, R.drawable.eg_car_front, "正前方"),
    LEFT(2, R.drawable.eg_car_left, "正左侧"),
    LEFT_BACK(3, R.drawable.eg_car_left_back, "左后45度"),
    BACK(4, R.drawable.eg_car_back, "正后方"),
    RIGHT_BACK(5, R.drawable.eg_car_right_back, "右后45度"),
    RIGHT(6, R.drawable.eg_car_right, "正右侧"),
    RIGHT_FRONT(7, R.drawable.eg_car_right_front, "右前45度"),
    CONSOLE(8, R.drawable.eg_car_console, "中控台"),
    DASHBOARD(9, R.drawable.eg_car_dashboard, "仪表盘"),
    FRONT_SEATS(10, R.drawable.eg_car_front_seats, "前排座椅"),
    BACK_SEATS(11, R.drawable.eg_car_back_seats, "后排座椅");

    /**
     * res holds a drawable resource id for the example picture.
     */
    private final int index;
    private final int res;
    private final String text;

    EgCar(int index, int res, String text) {
        this.index = index;
        this.res = res;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public int getRes() {
        return res;
    }

    public String getText() {
        return text;
    }
}
