/*
 * Builds one matcher for all smiley texts and replaces each match with its picture. The
 * constructor pairs the i-th name of R.array.default_smiley_name with Smileys.sIconIds[i] and
 * joins the quoted names into one alternation. init must run before getInstance, which returns
 * null until then.
 */
package com.evrador.client.android.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.evrador.client.android.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns the smiley texts in a message, such as "[呲牙]", into their pictures. */
public class SmileyParser {
	private static SmileyParser instance;
	private final Context context;
	public Pattern pattern;
	public Map<String, Integer> smileyMap = new HashMap<String, Integer>();

	private SmileyParser(Context context) {
		this.context = context;
		// The array must not be longer than Smileys.sIconIds, and its order must match it, since
		// position alone pairs a text with a picture.
		String[] texts = context.getResources().getStringArray(R.array.default_smiley_name);
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < texts.length; i++) {
			smileyMap.put(texts[i], Smileys.sIconIds[i]);
			// Each name is quoted so brackets in "[呲牙]" match literally, and the names are joined
			// with "|" into one alternation.
			regex.append(regex.length() == 0 ? "" : "|").append(Pattern.quote(texts[i]));
		}
		pattern = Pattern.compile(regex.toString());
	}

	public static void init(Context context) {
		if (instance == null) {
			// Only the first call builds the parser, and it keeps the application context, so
			// later calls with other contexts change nothing.
			instance = new SmileyParser(context.getApplicationContext());
		}
	}

	public static SmileyParser getInstance() {
		return instance;
	}

	public CharSequence addSmileySpans(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			// The matched text stays in the builder and the picture is drawn over that range; the
			// picture is found by looking up the matched text in smileyMap.
			builder.setSpan(new ImageSpan(context, smileyMap.get(matcher.group())), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
