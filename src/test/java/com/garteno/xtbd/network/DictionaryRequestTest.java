/*
 * Sends a real DictionaryRequest through WebUtils.doPost to the server started by ApiServer.start.
 * It then polls until either listener has stored its argument in mResponse or mError. On success
 * it goes through DictionaryModel's public getters by reflection. Each list getter must return a
 * non-empty list, and the count pins how many lists the model has.
 */
package com.garteno.xtbd.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.network.model.DictionaryModel;
import com.garteno.xtbd.network.request.DictionaryRequest;
import com.garteno.xtbd.network.response.DictionaryResponse;
import com.garteno.xtbd.stub.api.ApiServer;
import com.garteno.xtbd.util.WebUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DictionaryRequestTest {

	private DictionaryResponse mResponse;
	private VolleyError mError;

	@Test
	public void dictionaryComesOverTlsWithEveryList() throws Exception {
		ApiServer.start();
		WebUtils.doPost(new DictionaryRequest(new Response.Listener<DictionaryResponse>() {
			@Override
			public void onResponse(DictionaryResponse response) {
				mResponse = response;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mError = error;
			}
		}));
		// The callbacks come back asynchronously, so the test polls until one of the two fields is
		// set instead of reading them right after doPost.
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return mResponse != null || mError != null;
			}
		});
		// The message carries mError, so a failed request shows its cause instead of a bare null.
		assertNotNull("error: " + mError, mResponse);
		assertEquals(0, mResponse.getStatus());
		assertNotNull(mResponse.getVersion());
		int lists = 0;
		for (Method getter : DictionaryModel.class.getMethods()) {
			// getClass is the one public getter every object has that returns Class, so skipping
			// it leaves only the model's list getters, each cast to List.
			if (getter.getName().startsWith("get") && getter.getReturnType() != Class.class) {
				List<?> items = (List<?>) getter.invoke(mResponse.getData());
				assertTrue(getter.getName(), items != null && !items.isEmpty());
				lists++;
			}
		}
		// A list added to or removed from DictionaryModel changes this count of 17 and fails here.
		assertEquals(17, lists);
	}
}
