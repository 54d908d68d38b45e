/*
 * Holds a visa schedule response: status, colour info, schedule rows, last update date, logo and a
 * "totalRule" string. It also supplies a custom Gson deserializer, which first maps the whole
 * object with a plain Gson and then rereads "totalSchedule" by hand. When that value is a
 * non-empty string, the deserializer parses it once more as JSON text before storing it. The
 * deserializer only takes effect where it is registered on a GsonBuilder as the adapter for this
 * type.
 */
package com.alrolia.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GetEmbVisaScheduleData {

	@SerializedName("status")
	private String status;

	@SerializedName("ColorInfo")
	private ArrayList<VisaScheduleColorInfo> ColorInfo;

	@SerializedName("visaSchedule")
	private ArrayList<VisaScheduleData> visaSchedule;

	@SerializedName("lastUpdateDate")
	private String lastUpdateDate;

	@SerializedName("logo")
	private String logo;

	@SerializedName("totalRule")
	private String totalRule;

	private String totalSchedule;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<VisaScheduleColorInfo> getColorInfo() {
		return ColorInfo;
	}

	public void setColorInfo(ArrayList<VisaScheduleColorInfo> colorInfo) {
		ColorInfo = colorInfo;
	}

	public ArrayList<VisaScheduleData> getVisaSchedule() {
		return visaSchedule;
	}

	public void setVisaSchedule(ArrayList<VisaScheduleData> visaSchedule) {
		this.visaSchedule = visaSchedule;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTotalRule() {
		return totalRule;
	}

	public void setTotalRule(String totalRule) {
		this.totalRule = totalRule;
	}

	public String getTotalSchedule() {
		return totalSchedule;
	}

	public void setTotalSchedule(String values) {
		this.totalSchedule = values;
	}
	
	public static class OptionsDeserilizer implements JsonDeserializer<GetEmbVisaScheduleData> {

		@Override
		public GetEmbVisaScheduleData deserialize(JsonElement json, Type typeOfT,
											 JsonDeserializationContext context) throws JsonParseException {

			// A fresh Gson is used instead of context.deserialize. Otherwise, with this adapter
			// registered, the call would come straight back here for the same type and recurse
			// without end.
			GetEmbVisaScheduleData options = new Gson().fromJson(json, GetEmbVisaScheduleData.class);

			// "totalSchedule" has no @SerializedName, so it is read here by hand
			JsonObject jsonObject = json.getAsJsonObject();
			// The getAsJsonObject call above throws IllegalStateException when the input is not a
			// JSON object. A missing key or a JSON null skips the override and leaves whatever the
			// first pass set.
			if(jsonObject.has("totalSchedule")){
				JsonElement elem = jsonObject.get("totalSchedule");
				if (elem != null && !elem.isJsonNull()) {
					String valuesString = elem.getAsString();
					// An empty string also skips the setter, so the empty value the first pass
					// stored stays in place.
					if (!TextUtils.isEmpty(valuesString)) {
						// The text is parsed as a JSON string. Content that includes its own
						// quotes, such as "12" with the quotes, comes out as 12 without them,
						// while bare text such as 12 passes through unchanged under Gson's lenient
						// reading.
						String values = new Gson().fromJson(valuesString, String.class);
						options.setTotalSchedule(values);
					}
				}
			}

			return options;
		}
	}

}
