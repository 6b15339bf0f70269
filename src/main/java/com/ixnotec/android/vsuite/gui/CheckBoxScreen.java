/*
 * Menu screen whose list is a checkbox list: the overridden initList builds the list view and its
 * items, and the constructor then applies the initial checked states from a byte array.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.widget.ListView;

import com.ixnotec.android.vsuite.env.Logger;

public class CheckBoxScreen extends MenuScreen
{
  private static final Logger LOGGER =
    new Logger("CheckBoxScreen");
  /**
   * Assigned only in initList. It has no initializer; one would run after the super constructor
   * and reset to null a value set during that constructor.
   */
  private CheckboxListView mCheckboxListView;

  /**
   * Constructor for CheckBoxScreen.
   * The list view is created through initList(); the item states are
   * applied afterwards.
   */
  public CheckBoxScreen(Context context, int grammarId, String prompt,
                        String text, SoftkeyBarInfo softkeys, int timeOutToPromptMs,
                        String[] items, int selectedIdx, byte[] states)
  {
    super(context, grammarId, prompt, text, softkeys, timeOutToPromptMs,
            selectedIdx, items);
    logV("CheckboxScreen(" + context + ", " + grammarId + ", " + prompt
        + ", " + text + ", " + softkeys + ", " + timeOutToPromptMs + ", " +
            items + ", " + selectedIdx + ", " + states + ")");
    // Requires initList to have run already. A states array longer than the item list fails; a
    // shorter one leaves the remaining items unchecked.
    mCheckboxListView.setStates(states);
  }

  @Override
  protected ListView initList(String[] items)
  {
    logV("initList(" + items + ")");
    mCheckboxListView = new CheckboxListView(mContext, this);

    logD("Adding " + items.length + " CheckBox items.");
    mCheckboxListView.setItems(items);
    // Gives the list the platform's standard list id, so lookups by android.R.id.list find it.
    mCheckboxListView.setId(android.R.id.list);
    return mCheckboxListView;
  }

  private void logD(String s)
  {
    LOGGER.logD(s);
  }

  private void logV(String s)
  {
    LOGGER.logV(s);
  }
}
