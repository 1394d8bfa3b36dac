package kr.co.dorvetix.Activity;

import java.util.ArrayList;

import app.model.TapOrderGroup;

/**
 * Response of the user's tap orders: the saved orders and the number of slots the user may use.
 */
public class GetUserTapRespone {
    public ArrayList<TapOrderGroup> items;
    public int preferSlotNo;
}
