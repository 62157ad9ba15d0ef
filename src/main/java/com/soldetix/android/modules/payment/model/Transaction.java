/*
 * Carries one payment transaction as read by Gson from the serialized names shown. Status checks
 * compare against fixed strings ignoring case, recurring tokens use the same default-flag scheme
 * as PaymentSettings, and the nested Request holds the URL, method and params for completing the
 * payment, building a GET URL from its params.
 */
package com.soldetix.android.modules.payment.model;

import com.google.gson.annotations.SerializedName;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class Transaction implements Serializable {

	public static final String GATEWAY_PAYPAL = "paypal";

	private static final String STATUS_NEW = "new";
	private static final String STATUS_AUTHORIZED = "authorized";
	private static final String STATUS_FAILED = "failed";
	@SerializedName("id") String _id;
	@SerializedName("transaction_status") String status;
	@SerializedName("payment_gateway") String gateway;

	@SerializedName("is_third_party") boolean isTopupFriend;
	@SerializedName("initiator_phone") String initiatorPhone;
	@SerializedName("payment_request") Request request;
	@SerializedName("recurring_supported") boolean recurringSupported;
	@SerializedName("token_payment_request") List<RecurringToken> tokens;
	@SerializedName("transaction_id") String id;
	String phone;
	boolean show_save_card_checkbox;
	double amount;

	public String getId() {
		// Prefers transaction_id and falls back to id.
		return id != null? id : _id;
	}

	public boolean isSuccessCompleted() {
		return STATUS_AUTHORIZED.equalsIgnoreCase(status);
	}

	/**
	 * Only changes the local status so that isSuccessCompleted reports true.
	 */
	public void setSuccess(){
		status = STATUS_AUTHORIZED;
	}

	public boolean isFailed() {
		return STATUS_FAILED.equalsIgnoreCase(status);
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Request getRequest() {
		return request;
	}

	public String getGateway() {
		return gateway;
	}

	public boolean isTopupForFriend() {
		return isTopupFriend;
	}

	public boolean isRecurringSupported() {
		return recurringSupported;
	}

	public boolean isShowSaveCardCheckbox() {
		return show_save_card_checkbox;
	}

	/**
	 * Returns the first token flagged default, else the first token, else null when the list is
	 * missing or empty.
	 */
	public RecurringToken getReccuringToken(){
		if(tokens != null){
			for(RecurringToken token : tokens){
				if(token.isDefault()){
					return token;
				}
			}
		}

		return tokens == null || tokens.isEmpty()? null : tokens.get(0);
	}

	public void setDefaultRecurringToken(String id) {
		if(id == null || tokens == null){
			return;
		}

		for(RecurringToken token : tokens){
			// An exact id match sets the flag and every other token is cleared; token ids must be
			// non-null.
			token.setDefault(token.getId().equals(id));
		}
	}

	public String getPhone() {
		return phone;
	}

	@Override public String toString() {
		return "Transaction{" +
				"id='" + id + '\'' +
				", _id='" + _id + '\'' +
				", status='" + status + '\'' +
				", gateway='" + gateway + '\'' +
				", isTopupFriend='" + isTopupFriend + '\'' +
				", initiatorPhone='" + initiatorPhone + '\'' +
				", request=" + request +
				", recurringSupported=" + recurringSupported +
				", tokens=" + tokens +
				", amount=" + amount +
				'}';
	}

	public static class Request implements Serializable {

		String url;
		String method;
		Map<String, Object> params;

		public String getMethod() {
			// A missing method is reported as GET.
			return method != null? method : "GET";
		}

		public String getUrl() {
			// The query is added only when method is set to GET, ignoring case, and params give
			// non-empty text. The separator is '&' if url already has '?'. For example, url "pay"
			// with {a=1} gives "pay?a=1&", keeping the trailing '&'. params must be non-null on
			// the GET path.
			boolean isGetMethod = method != null && method.equalsIgnoreCase("GET");
			String query = isGetMethod && !StringUtils.isEmpty(getParamsAsString())? (url.contains("?")? "&" : "?") + getParamsAsString() : "";
			return url + query;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public Map<String, Object> getParams() {
			return params;
		}

		public void setParams(Map<String, Object> params) {
			this.params = params;
		}

		@Override public String toString() {
			return "Request{" +
					"url='" + url + '\'' +
					", method='" + method + '\'' +
					", params='" + params.size() + '\'' +
					'}';
		}

		/**
		 * Joins every entry as key=value& in the map's iteration order, URL-encoding values as
		 * UTF-8 and writing null values as empty. A Double paymentAmount is truncated first, so
		 * 12.7 becomes paymentAmount=12&.
		 */
		public String getParamsAsString(){
			String paramsString = "";
			for(String key : params.keySet()){
				try {
					Object v = params.get(key);
					if(key.equals("paymentAmount") && (v instanceof Double)){
						v = (int) StringUtils.toDouble(v, 0);
					}
					String value = v != null? URLEncoder.encode(v.toString(), "UTF-8") : "";
					paramsString += key + "=" + value + "&";
				} catch (UnsupportedEncodingException e) {
					// An encoding failure is only logged and that entry is skipped.
					Log.e(e);
				}
			}
			return paramsString;
		}
	}
}
