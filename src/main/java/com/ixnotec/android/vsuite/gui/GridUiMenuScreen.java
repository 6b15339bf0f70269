/*
 * Menu screen that lays out up to four text items in two column containers. inflateMainView
 * inflates the MENU layout into this view; drawBody then adds an item view for each position in
 * the array. The first two items go into linearLayout1 and the next two into linearLayout2, or
 * into linearLayout1 when the second container is missing. Clicking an item only logs it.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

public class GridUiMenuScreen extends  GridUiTextScreen { 
   private final static Logger LOGGER = new Logger("GridUiMenuScreen");
   String[] mItems;

   GridUiMenuScreen(Context context, String title, String text,  
         SoftkeyBarInfo softkeyInfo, 
         int screenTimeoutMs, int nextEvent, String[] items,
         GridUiFactory.LayoutIds layouts) {
      super(context, title, text,  softkeyInfo, true, screenTimeoutMs,  nextEvent, layouts);
      LOGGER.logI("GridUiMenuScreen(): " + title + " " + text);
      // The array is cloned, so the caller's later changes do not show up; a null items array
      // fails here with a NullPointerException.
      mItems = items.clone();
      
   }

   /**
    * Inflates one item unattached, adds it to the parent and sets its text; it does nothing when
    * the inflater or parent is null.
    */
   private void addItem(LayoutInflater inflater, ViewGroup parent, int menuItemLayout, int menuItemTextId, int position) {
      if(inflater != null && parent != null) {
         ViewGroup item = (ViewGroup) inflater.inflate(menuItemLayout, parent, false);

         // A position past the end of mItems is dropped even though its view was inflated, so
         // fewer than four items leave empty slots.
         if(item != null && mItems != null && position < mItems.length) {
            parent.addView(item);
            TextView tv = (TextView) item.findViewById(menuItemTextId);
            LOGGER.logI("GridUiMenuScreen.addItem() tv = " + tv); 

            if(tv != null) {
               LOGGER.logI("GridUiMenuScreen.addItem() " +  mItems[position]); 
               tv.setText(mItems[position]);
            }
            item.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                  LOGGER.logI("onClick() v = " + v); 
               }

            });
                  
         }
      }
   }

   @Override
   protected void drawBody(LayoutInflater inflater, ViewGroup mainView) {
      LOGGER.logI("GridUiMenuScreen.drawBody() " + mainView + " " + mItems + " " + mItems.length); 

      if(mainView != null && mItems != null) {   
         // With four slots, 4 / 2 = 2 splits them, so indexes 0 and 1 go to the first container
         // and 2 and 3 to the second.
         int menuItemCnt = 4;

         for(int i = 0; i < menuItemCnt; ++i) {
            ViewGroup item = (ViewGroup) mainView.findViewById(R.id.linearLayout1);

            if(i >= menuItemCnt / 2) {
               ViewGroup item2 = (ViewGroup) mainView.findViewById(R.id.linearLayout2);

               if(item2 != null) {
                  item = item2;
               }
            }
            addItem(inflater, item, R.layout.gridui_menu_item, R.id.text, i);
         }
      }
      
   }

   @Override
   protected ViewGroup inflateMainView(LayoutInflater inflater) {
      LOGGER.logI("GridUiMenuScreen.inflateMainView() " + inflater); 

      ViewGroup mainView = null;

      if(inflater != null) {
         LOGGER.logI("GridUiMenuScreen.inflateMainView() " + inflater); 
         // With attachToRoot true, inflate returns the root, so mainView is this screen itself
         // with the menu layout as its children.
         mainView = (ViewGroup) inflater.inflate(mLayouts.MENU, this, true);
      }
      return mainView;
   }

}
