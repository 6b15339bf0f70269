/*
 * A location whose label and synonym come from an Android string-array resource rather than from
 * per-locale text. Element 0 is the label and element 1 the synonym, each read from the
 * application resources on every call. The locale-based methods only delegate to Location.
 */
package com.ixnotec.android.vsuite.phonebook.location;

import android.content.res.Resources;

import com.ixnotec.android.vsuite.env.VSuiteEnv;

public abstract class ResourceEnabledLocation extends Location {
	
	private final int mResId;
	
	protected ResourceEnabledLocation(final int locId, final int resId) {
		super(locId);
		mResId = resId;
	}

	@Override
	protected boolean supportsDefaultLocale() {
		return super.supportsDefaultLocale();
	}

	@Override
	protected boolean supportsLocale(final String locale) {
		return super.supportsLocale(locale);
	}

	/**
	 * Returns "" for an empty array; an array with one element yields its label here but "" from
	 * getSynonym.
	 */
	protected String getText() {
		final Resources resources = VSuiteEnv.getApplication().getResources();
		final String[] values = resources.getStringArray(mResId);
		String value = "";
		if (values.length > 0) {
			value = values[0];
		}
		return value;
	}

	@Override
	public String getText(final String locale) {
		return super.getText(locale);
	}

	protected String getSynonym() {
		final Resources resources = VSuiteEnv.getApplication().getResources();
		final String[] values = resources.getStringArray(mResId);
		String value = "";
		if (values.length > 1) {
			value = values[1];
		}
		return value;
	}
	
	@Override
	public String getSynonym(final String locale) {
		return super.getSynonym(locale);
	}

	

}
