/*
 * Connects one offer-wall SDK to the MogoOfferAdapter scheme. The constructor reads ProductId and
 * PasswordId from the offer's JSON key and passes them to AdWall.init. showOffer opens the wall,
 * and getPoints starts a balance query whose answer arrives later in onReceivePoints. This object
 * is handed to AdWall as the listener for each of these calls.
 */
package com.adsmogo.offers.adapters;

import android.content.Context;

import com.adsmogo.offers.MogoOffer;
import com.adsmogo.offers.obj.Offer;
import com.adsmogo.offers.util.MogoOffersUtil;

import net.cavas.show.util.L;
import net.miidiwall.SDK.AdWall;
import net.miidiwall.SDK.IAdWallAwardPointsNotifier;
import net.miidiwall.SDK.IAdWallGetPointsNotifier;
import net.miidiwall.SDK.IAdWallShowAppsNotifier;
import net.miidiwall.SDK.IAdWallSpendPointsNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * midi积分墙适配器，extends广告适配器基类
 * 
 */
public class MiDiOfferAdapter extends MogoOfferAdapter implements
		IAdWallShowAppsNotifier, IAdWallGetPointsNotifier,
		IAdWallAwardPointsNotifier, IAdWallSpendPointsNotifier {

	public MiDiOfferAdapter(Context context, Offer offer) throws JSONException {
		super(context, offer);
		L.i(MogoOffersUtil.ADSMOGO, "midi积分墙 loaded");

		// Malformed JSON, a missing key or an SDK error is logged here rather than thrown, so the
		// adapter is still constructed even when AdWall.init was never reached.
		try {
			JSONObject json = new JSONObject(offer.key);
			String ProductId = json.getString("ProductId");
			String PasswordId = json.getString("PasswordId");
			AdWall.init(context, ProductId, PasswordId);
		} catch (Throwable t) {
			L.e(MogoOffersUtil.ADSMOGO, "midi积分墙 初始化失败：" + t.getMessage());
		}
	}

	@Override
	@Deprecated
	public void handle(Context context) {

	}

	@Override
	public long getPoints(Context context, int SDK) {
		L.i(MogoOffersUtil.ADSMOGO, "midi积分墙 获取积分");
		try {
			// The balance does not come from this call: it only asks AdWall to notify this
			// adapter, and the value reaches onReceivePoints, while the method itself always
			// returns 0.
			AdWall.getPoints(this);
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "midi积分墙 获取积分失败："
					+ e.getMessage());
		}
		return 0;
	}

	@Override
	@Deprecated
	public void spendPoints(Context context, int points) {

	}

	@Override
	@Deprecated
	public void addPoints(Context context, int points) {

	}

	@Override
	public void showOffer(Context context) {
		L.i(MogoOffersUtil.ADSMOGO, "midi积分墙 展示积分墙");
		try {
			AdWall.showAppOffers(this);
		} catch (Exception e) {
			L.e(MogoOffersUtil.ADSMOGO, "midi积分墙 展示积分墙失败"
					+ e.getMessage());
		}

	}

	@Override
	@Deprecated
	public void onFailSpendPoints() {
	}

	@Override
	public void onFailAwardPoints() {
	}

	@Override
	public void onFailReceivePoints() {
	}

	@Override
	public void onDismissApps() {
	}

	@Override
	public void onShowApps() {
	}

	@Override
	public void clear() {
		L.i(MogoOffersUtil.ADSMOGO, "释放 midi积分墙");
	}

	@Override
	public void onSpendPoints(String msg, Integer points) {
	}

	@Override
	public void onAwardPoints(String msg, Integer points) {
	}

	@Override
	public void onReceivePoints(String msg, Integer points) {
		// Forwards the reported balance, tagged with this offer's type, to the shared point
		// handler in MogoOffer.
		MogoOffer.pointChange(context, this, offer.type, points);
	}
}
