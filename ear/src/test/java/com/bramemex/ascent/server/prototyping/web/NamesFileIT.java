package com.bramemex.ascent.server.prototyping.web;

import com.bramemex.leopard.server.prototyping.dbi.ejb.TomEEServer;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;

import org.junit.Assert;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * NamesFile and NamesFileUpdate over HTTP, as the user app.
 */
public class NamesFileIT {

	@ClassRule
	public static final TomEEServer SERVER = new TomEEServer();

	/**
	 * Basic credentials of user app; send adds them to every request of a non-null client.
	 */
	private static final String AUTHORIZATION = "Basic " + Base64.getEncoder().encodeToString("app:password".getBytes());

	/**
	 * A null client sends anonymously, on a fresh client and without Authorization; a null form
	 * makes a GET, any other a form-encoded POST.
	 */
	private static HttpResponse<String> send(HttpClient client, String path, String form) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(TomEEServer.URL + "/web/" + path));
		if (client != null) {
			request.header("Authorization", AUTHORIZATION);
		} else {
			client = HttpClient.newHttpClient();
		}
		if (form != null) {
			request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/**
	 * Builds no credentials itself: it only gives the client its own cookie store, so a session
	 * cookie is kept across that client's requests.
	 */
	private static HttpClient login() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	@Test
	public void savedSettingsAreShownAgainAfterARestart() throws Exception {
		HttpClient client = login();
		HttpResponse<String> page = send(client, "NamesFile", null);
		Assert.assertEquals(200, page.statusCode());
		Assert.assertTrue(page.body().contains("Names file of app"));
		Assert.assertTrue(page.body().contains("name=\"setLanguage\""));

		page = send(client, "NamesFileUpdate", "setLanguage=FR&setCaps=true");
		Assert.assertEquals(200, page.statusCode());
		Assert.assertTrue(page.body().contains("<td>Language</td><td>FR</td>"));

		// The restart ends the TomEE process and its sessions while Derby and its data stay, so FR
		// and true can come back only from what NamesFileUpdate stored.
		SERVER.restart();
		page = send(login(), "NamesFile", null);
		Assert.assertTrue(page.body().contains("<td>Language</td><td>FR</td>"));
		Assert.assertTrue(page.body().contains("<td>Caps</td><td>true</td>"));
	}

	@Test
	public void pagesAreRefusedWithoutLogin() throws Exception {
		// The same 401 that TomEEServer.start waits for on NamesFile.
		Assert.assertEquals(401, send(null, "NamesFile", null).statusCode());
		Assert.assertEquals(401, send(null, "NamesFileUpdate", "setCaps=false").statusCode());
	}
}
