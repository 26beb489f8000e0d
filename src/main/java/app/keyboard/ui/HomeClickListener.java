/*
 * Passes clicks to HomeAct.handleSwitchClick together with the activity and five switches captured
 * at construction. The listener holds no logic of its own, so the click handling stays in the
 * activity.
 */
package app.keyboard.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.melsavik.Amharickeyboard.modules.activity.HomeAct;

public final class HomeClickListener implements View.OnClickListener {
    public final HomeAct activity;

    public final SwitchCompat switchFive;
    public final SwitchCompat switchFour;
    public final SwitchCompat switchOne;
    public final SwitchCompat switchThree;
    public final SwitchCompat switchTwo;

    /**
     * The switch parameters map in order to switchOne through switchFive, and onClick forwards
     * them in that same order.
     */
    public HomeClickListener(HomeAct homeAct, SwitchCompat switchCompat, SwitchCompat switchCompat2, SwitchCompat switchCompat3, SwitchCompat switchCompat4, SwitchCompat switchCompat5) {
        this.activity =  homeAct;
        this.switchOne = switchCompat;
        this.switchTwo = switchCompat2;
        this.switchThree = switchCompat3;
        this.switchFour = switchCompat4;
        this.switchFive = switchCompat5;

    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, after the five switches.
        HomeAct.handleSwitchClick(this.activity, this.switchOne, this.switchTwo,
                this.switchThree, this.switchFour, this.switchFive, view);
    }
}
