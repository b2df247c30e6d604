/*
 * Lists the smiley pictures in a fixed order that other code indexes by position. SmileyParser
 * pairs each entry with the same position in R.array.default_smiley_name, and UtilTool.txtToImg
 * picks one by index.
 */
package com.evrador.client.android.util;

import com.evrador.client.android.R;

/** The smiley pictures; position i shows the text R.array.default_smiley_name[i]. */
public class Smileys {
	/**
	 * Holds 72 entries. Inserting, removing or reordering one shifts every later pairing with the
	 * name array, so both lists must change together.
	 */
	public static int[] sIconIds = {
			R.drawable.aoman, R.drawable.baiyan, R.drawable.bishi, R.drawable.bizui, R.drawable.cahan,
			R.drawable.caidao, R.drawable.chajin, R.drawable.cheer, R.drawable.chong, R.drawable.ciya,
			R.drawable.dabian, R.drawable.dabing, R.drawable.dajiao, R.drawable.daku, R.drawable.dangao,
			R.drawable.dao, R.drawable.deyi, R.drawable.diaoxie, R.drawable.fadai, R.drawable.fadou,
			R.drawable.fan, R.drawable.fanu, R.drawable.feiwen, R.drawable.fendou, R.drawable.gangga,
			R.drawable.gouyin, R.drawable.guzhang, R.drawable.haha, R.drawable.haixiu, R.drawable.haqian,
			R.drawable.hua, R.drawable.huaixiao, R.drawable.huishou, R.drawable.huitou, R.drawable.jidong,
			R.drawable.jingkong, R.drawable.jingya, R.drawable.kafei, R.drawable.keai, R.drawable.kelian,
			R.drawable.ketou, R.drawable.kiss, R.drawable.ku, R.drawable.kuaikule, R.drawable.kulou,
			R.drawable.kun, R.drawable.lanqiu, R.drawable.lenghan, R.drawable.liuhan, R.drawable.liulei,
			R.drawable.liwu, R.drawable.love, R.drawable.ma, R.drawable.nanguo, R.drawable.no,
			R.drawable.ok, R.drawable.peifu, R.drawable.pijiu, R.drawable.pingpang, R.drawable.pizui,
			R.drawable.qiang, R.drawable.qinqin, R.drawable.qioudale, R.drawable.qiu, R.drawable.quantou,
			R.drawable.ruo, R.drawable.se, R.drawable.shandian, R.drawable.shengli, R.drawable.shuai,
			R.drawable.shuijiao, R.drawable.taiyang
	};
}
