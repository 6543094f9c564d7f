package com.dalletec.rain.dalletec;

/**
 * Icons dealt in the room. Icon id n, from 1 to 10, shows arr[n - 1].
 */
public class ConIcon {
    /**
     * Index plus one is the icon id, so reordering this array renumbers every icon.
     */
    public static int arr[] = {R.drawable.icon_item1, R.drawable.icon_item2, R.drawable.icon_item3,
            R.drawable.icon_item4, R.drawable.icon_item5, R.drawable.icon_item6, R.drawable.icon_item7,
            R.drawable.icon_item8, R.drawable.icon_item9, R.drawable.icon_item10};
}
