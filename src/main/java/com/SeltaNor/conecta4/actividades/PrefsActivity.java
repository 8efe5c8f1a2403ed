/*
 * Shows the settings screen from R.xml.settings and keeps each preference summary equal to its
 * current value. onCreate attaches this activity as change listener to the colour, level and
 * player-name entries and as click listener to the more-apps and rate entries. It also fills the
 * about entry with the app name and version. onPreferenceChange refreshes the summaries, and
 * onPreferenceClick opens store pages.
 */
package com.seltaNor.conecta4.actividades;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.seltaNor.conecta4.Configuracion;
import com.seltaNor.conecta4.R;

public class PrefsActivity 
extends PreferenceActivity
implements Preference.OnPreferenceClickListener,
Preference.OnPreferenceChangeListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        ListPreference  x      = (ListPreference)      findPreference(Configuracion.PREFS_XCOLOR_KEY);
        ListPreference  o      = (ListPreference)      findPreference(Configuracion.PREFS_OCOLOR_KEY);
        ListPreference  nivel  = (ListPreference)      findPreference(Configuracion.PREFS_NIVEL_KEY);
   
        
		Preference    about   = findPreference(Configuracion.PREFS_AP_KEY);
		Preference    otro    = findPreference(Configuracion.PREFS_MORE_KEY);
		Preference    rate    = findPreference(Configuracion.PREFS_PUNTUAR_KEY);
		
		EditTextPreference jug1 =  (EditTextPreference) findPreference(Configuracion.PREFS_J1_NAME);
		EditTextPreference jug2 =  (EditTextPreference) findPreference(Configuracion.PREFS_J2_NAME);
		
        x.setOnPreferenceChangeListener(this);
        o.setOnPreferenceChangeListener(this);
        nivel.setOnPreferenceChangeListener(this);
        otro.setOnPreferenceClickListener(this);
        rate.setOnPreferenceClickListener(this);
        jug1.setOnPreferenceChangeListener(this);
        jug2.setOnPreferenceChangeListener(this);

        // getEntry is the label of the stored value, so the summaries show saved choices when the
        // screen opens.
        x.setSummary(x.getEntry());
        o.setSummary(o.getEntry());
        
        jug1.setSummary(jug1.getText());
        jug2.setSummary(jug2.getText());

        nivel.setSummary(nivel.getEntry());
  
        about.setTitle(getResources().getString(R.string.app_name));
        
	     // If the app's own package info cannot be found, the trace is printed and the about
	     // summary stays unset.
	     try {
			about.setSummary(getResources().getString(R.string.app_name_by)+". Ver. "+ 
			 getPackageManager().getPackageInfo(getPackageName(),0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

    }

	
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // If newValue is not a String, v stays 1, so a colour shows its first entry and the level
        // shows its second.
        int v=1;

        if(preference instanceof ListPreference){
            CharSequence[] entradas = ((ListPreference)preference).getEntries();

            if(newValue instanceof String)
                v = Integer.valueOf((String)newValue);

            // Colour values are treated as 1-based: value "2" gives entradas[1], the second label.
            if(preference.getKey().equals(Configuracion.PREFS_XCOLOR_KEY))
                preference.setSummary(entradas[v-1]);

            if(preference.getKey().equals(Configuracion.PREFS_OCOLOR_KEY))
                preference.setSummary(entradas[v-1]);

            // Level values are treated as 0-based: value "2" gives entradas[2], the third label.
            if(preference.getKey().equals(Configuracion.PREFS_NIVEL_KEY))
                preference.setSummary(entradas[v]);

        }else if(preference instanceof EditTextPreference) {
            EditTextPreference p = (EditTextPreference) preference;
            p.setSummary((CharSequence) newValue);
        }
        // Returning true lets every change be saved.
        return true;

    }

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// i stays null for any key other than the two below, so nothing is started.
		Intent i = null;
		
		try{
		if(preference.getKey().equals(Configuracion.PREFS_MORE_KEY)){
			i  = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplesoft"));}
		
		if(preference.getKey().equals(Configuracion.PREFS_PUNTUAR_KEY)){
				i  = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seltaNor.conecta4"));}
		
		if(i!=null)
			startActivity(i);

		}catch (Exception e ){}
		// The click is reported as handled for every preference.
		return true;
	}
 

	
}
