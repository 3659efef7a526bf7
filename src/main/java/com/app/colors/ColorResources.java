/*
 * Gathers the app's color resource ids as int constants, read wherever an int color id is
 * expected; there are no methods and no mutable state. The 82 fields hold 82 distinct values that
 * fill the range 2131099648 to 2131099729 with no gap, so a new id added here has to lie outside
 * that range to avoid a clash. Each field is a compile-time constant, so the compiler copies its
 * value into the classes that read it, and a changed value reaches them only once they are
 * recompiled.
 */
package com.app.colors;

/**
 * Color resource ids of the app.
 */
public final class ColorResources {
	
    /**
     * Fields are grouped by screen, not by value: incall_background (2131099653) is declared
     * before background (2131099652), so the next free id can't be read off the neighboring line.
     */
    public static final int incall_background = 2131099653;
    public static final int background = 2131099652;
    public static final int background_top = 2131099654;
    public static final int login_editext_view_color = 2131099655;
    public static final int login_editext_text_color = 2131099656;
    public static final int login_textview_text_color = 2131099657;
    public static final int white = 2131099658;
    public static final int black = 2131099659;

    public static final int cursor_color = 2131099660;

    public static final int reg_button_pressed = 2131099661;
    public static final int reg_button_normal = 2131099662;
    
    public static final int login_edit_hint_color = 2131099663;
    public static final int login_edittext_bgcolor = 2131099664;
    
    /**
     * By value this id sits between version_clr (2131099668) and
     * dialpad_digits_phonenumber_textcolor (2131099670), yet it is declared before show_pwd_clr
     * and the cancel colors, which take 2131099665 to 2131099668.
     */
    public static final int dialpad_register_layout_background = 2131099669;
    public static final int show_pwd_clr = 2131099665;
    
    public static final int cancel_normal = 2131099666;
    public static final int cancel_pressed = 2131099667;
    public static final int version_clr = 2131099668;
    public static final int dialpad_digits_phonenumber_textcolor = 2131099670;
    public static final int dialpad_digits_textcolor = 2131099671;
    public static final int dialpad_callbutton_pressedcolor = 2131099672;
    public static final int dialpad_callbutton_normalcolor = 2131099673;
    public static final int dialpad_droapdown_bgcolor = 2131099674;
    
    
    public static final int clear_normal = 2131099678;
    public static final int clear_pressed = 2131099679;
    public static final int view_cntct_item = 2131099687;
    
    /**
     * The name with two underscores is a separate constant from contacts_bottom_tv_selected_color
     * below: 2131099725 here against 2131099681 there, so picking the wrong spelling selects a
     * different color id. The recents pair on the next line and further down differs the same way
     * (2131099728 against 2131099691).
     */
    public static final int contacts_bottom_tv__selected_color = 2131099725;
    public static final int recents_bottom_tv__selected_color = 2131099728;
    public static final int dialer_digits_selected_color = 2131099726;
    
    public static final int dialpad_registredtext_bgcolor = 2131099675;
    public static final int pager_selected_color = 2131099676;
    public static final int pager_width_color = 2131099677;
    public static final int header_clr = 2131099680;
    
    public static final int contacts_bottom_tv_selected_color = 2131099681;
    public static final int contact_normal = 2131099689;
    public static final int contact_pressed = 2131099690;
    
    public static final int contacts_background = 2131099682;            
    public static final int contacts_searchbar_background = 2131099683;
    public static final int contacts_searchbar_edit_textcolor = 2131099684;
		
    public static final int contacts_listitem_number_color = 2131099685;
    public static final int contacts_nocontacts_textcolor = 2131099686;
    	
    public static final int recents_bottom_tv_selected_color = 2131099691;
    public static final int recents_listitem_number_color = 2131099692;
    
    public static final int contacts_listitem_type_color = 2131099688;
        
    public static final int recents_listitem_date_color = 2131099693;
    public static final int recents_listitem_date_duration = 2131099694;
    public static final int recents_listitem_income = 2131099695;
    public static final int recents_listitem_outgoing = 2131099696;
    public static final int recents_listitem_missed = 2131099697;
    public static final int recents_listitem_reject = 2131099698;
    
    public static final int records_bottom_tv_selected_color = 2131099699;
    public static final int record_searchbar_background = 2131099700;
    public static final int record_searchbar_edit_textcolor = 2131099701;
    
    public static final int incall_button_bg_normal_color = 2131099702;
    public static final int incall_button_bg_hover_color = 2131099703;
    public static final int incall_button_text_normal_color = 2131099704;
    public static final int incall_button_text_hover_color = 2131099705;
    
    public static final int incall_answerbutton_normalcolor = 2131099706;
    public static final int incall_answerbutton_hovercolor = 2131099707;
    public static final int incall_endcallbutton_normalcolor = 2131099708;
    public static final int incall_endcallbutton_hovercolor = 2131099709;
    
    public static final int dialog_background_color = 2131099710;
    public static final int dialog_buttonnormal = 2131099711;
    public static final int dialog_buttonpressed = 2131099712;
    public static final int dialog_title_textcolor = 2131099713;
    public static final int dialog_message_textcolor = 2131099714;
    
    public static final int statusbar_bg = 2131099715;
    
    public static final int blue_normal = 2131099716;
    public static final int blue_hover = 2131099717;
    public static final int yellew_hover = 2131099718;
    public static final int top_bar = 2131099719;
    public static final int tab_bar_normal = 2131099720;
    public static final int delete_bg = 2131099721;
    public static final int delete_bg_pressed = 2131099722;
    /**
     * incall_buttons_color_bg and tabselected, like the two double-underscore ids and
     * dialer_digits_selected_color, take values from 2131099725 upward, above the 2131099716 to
     * 2131099722 block that the rest of this group uses.
     */
    public static final int incall_buttons_color_bg = 2131099727;
    public static final int tabselected = 2131099729;
    
    public static final int pink = 2131099723;
    /**
     * Holds 2131099651, the value just above the three lowest ids, which belong to the
     * abc_search_url_text constants declared at the end.
     */
    public static final int listitemselected_color = 2131099651;
    
    /**
     * These four repeat, name for name and value for value, the constants of class e in
     * android.support.v7.a, so either class yields the same id; editing one side alone makes the
     * two disagree.
     */
    public static final int abc_search_url_text_normal = 2131099648;
    public static final int abc_search_url_text_selected = 2131099649;
    public static final int abc_search_url_text_pressed = 2131099650;
    public static final int abc_search_url_text_holo = 2131099724;
   
}
