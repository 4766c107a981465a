/*
 * Static helpers that give account windows a shared look. Buttons dim and shift down while
 * pressed, text views are underlined while touched, and a text view can get a left drawable of a
 * given size. Both touch listeners return false, so the views still handle their own press and
 * click events.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

/**
 * 用来给不同页面出现的控件进行统一样式的修饰
 */
class WindowDecorate {

    /**
     * descirption: 入力欄完成後按鈕的統一樣式
     */
    public static void decorButtonStyle(final Button button, final float distance) {
        // Setting this listener replaces any touch listener the button already had.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // For example, with distance 4 and a resting translation of 0, a press
                        // sets alpha to 0.7 and translationY to 4.
                        button.setAlpha(0.7f);
                        button.setTranslationY(button.getTranslationY() + distance);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The button is restored only while it is still shifted. If a move outside
                        // has already set translationY back to 0, release sees 0 ≠ 4 and changes
                        // nothing. This check assumes the resting translation is 0.
                        if (button.getTranslationY() == distance) {
                            button.setAlpha(1f);
                            button.setTranslationY(button.getTranslationY() - distance);
                        }
                        break;
                    default:
                        // For other actions such as a move, leaving the bounds while shifted
                        // restores the button early.
                        if (isTouchOuter(event, button, distance)) {
                            button.setAlpha(1f);
                            button.setTranslationY(button.getTranslationY() - distance);
                        }
                        break;
                }
                return false;
            }

        });
    }


    /**descpription: 通过设置监听器，让view触摸时有下划线，并且触摸完成后变回原来样子
     *
     * @param DecoratedView 被修饰的view
     */
    public static void decorViewText( final TextView DecoratedView){
        // The text is captured once, when the view is decorated. Each touch later restores this
        // snapshot, overwriting any text set in between.
        final CharSequence register_str = DecoratedView.getText();

        DecoratedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The text is embedded in HTML, so any markup characters in it are parsed
                        // rather than shown.
                        DecoratedView.setText(Html.fromHtml("<u>" + register_str + "</u>"));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        DecoratedView.setText(register_str);
                        break;
                    default:
                        if (isTouchViewOuter(v, event)) {
                            DecoratedView.setText(register_str);
                        }
                        break;
                }
                return false;
            }

        });
    }

    public static void decorateViewDrawable(TextView view, int w, int h, String pictureName){
        Activity act = ContextUtils.getCurrentActivity();

        Drawable image = act.getResources().getDrawable( ResourceUtils.getDrawableId(act,pictureName) );
        // setCompoundDrawables draws using the drawable's bounds, so the size must be set first,
        // here w by h from the origin.
        image.setBounds(0,0, w,h);
        view.setCompoundDrawables(image, null, null, null);
    }

    private static boolean isTouchOuter(MotionEvent event, View view, float distence) {
        float width = view.getWidth();
        float height = view.getHeight();
        float x = event.getX();
        float y = event.getY();
        boolean isShifted = view.getTranslationY() == distence;
        // Coordinates are relative to the view, so a point on an edge counts as inside. The result
        // is true only while the button is shifted.
        if (isShifted && (x < 0 || x > width || y < 0 || y > height)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isTouchViewOuter(View view, MotionEvent event) {
        float width = view.getWidth();
        float height = view.getHeight();
        float x = event.getX();
        float y = event.getY();
        if ( x < 0 || x > width || y < 0 || y > height) {
            return true;
        } else {
            return false;
        }
    }
}
