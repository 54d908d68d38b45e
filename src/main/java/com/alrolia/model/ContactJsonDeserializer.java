/*
 * Lets Gson read a contact that may arrive either as a JSON object or as a bare value. A bare
 * value becomes null instead of a parse error.
 */
package com.alrolia.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ContactJsonDeserializer implements JsonDeserializer<ContactMessages> {

	@Override
	public ContactMessages deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		
		// a primitive in place of a contact object means there is no contact
		if(json.isJsonPrimitive()){
			return null;
		}
		else {
			// Deserializing as the subclass rather than ContactMessages keeps Gson from handing
			// the element back to this deserializer if it is registered for ContactMessages. That
			// hand-back would recurse without end.
			return context.deserialize(json, JsonContact.class);
		}
	}
	
	class JsonContact extends ContactMessages{

	}

}
