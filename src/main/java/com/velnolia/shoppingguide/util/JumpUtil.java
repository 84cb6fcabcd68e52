package com.velnolia.shoppingguide.util;

import android.content.Context;
import android.content.Intent;

import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.page.rank.SnapUpNewActivity;
import com.velnolia.shoppingguide.page.search.GoodsSearchProActivity;

/**
 * Follows a jump that the server's data names: its type says which page opens, its value what the
 * page shows.
 */
public class JumpUtil {

    /** The search page, searching the value as its word. */
    public static final int JUMP_SEARCH = 1;
    /** The ranking page, the value as its title. */
    public static final int JUMP_RANKING = 2;

    public static void jump(Context context, int jumpType, String jumpValue) {
        Intent intent;
        switch (jumpType) {
            case JUMP_SEARCH:
                Goods_Search_Hot_New search = new Goods_Search_Hot_New();
                search.setName(jumpValue);
                search.setDescribe(jumpValue);
                search.setAct(1);
                intent = new Intent(context, GoodsSearchProActivity.class);
                intent.putExtra("intent_search_data_from", search);
                break;
            case JUMP_RANKING:
                intent = new Intent(context, SnapUpNewActivity.class);
                intent.putExtra("intent_title", jumpValue);
                break;
            default:
                return;
        }
        context.startActivity(intent);
    }
}
