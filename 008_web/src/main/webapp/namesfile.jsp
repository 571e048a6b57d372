<%@ page trimDirectiveWhitespaces="true" import="java.lang.reflect.Method, com.bramemex.ascent.config.names.file.INamesFile, com.bramemex.ascent.config.names.file.das.IDasTag, com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config.DasTag" %>
<%-- Shows the names file that NamesFile put in the session; the form posts the String and Boolean
     settings of the first DAS tag to NamesFileUpdate, each field named after its setter ("null" for none). --%>
<% INamesFile nf = (INamesFile) session.getAttribute("NAMESFILE"); %>
<html>
<head><title>Names file</title></head>
<body>
<h1>Names file of <%= request.getRemoteUser() %></h1>
<% for (IDasTag tag : nf.getDasTags()) { %>
<h2>DAS tag</h2>
<table>
<% for (Method m : DasTag.class.getDeclaredMethods()) {
     if (m.getName().startsWith("get") && m.getParameterTypes().length == 0) { %>
<tr><td><%= m.getName().substring(3) %></td><td><%= m.invoke(tag) %></td></tr>
<% } } %>
</table>
<% } %>
<h2>Change the first DAS tag</h2>
<form method="post" action="NamesFileUpdate">
<table>
<% for (Method m : DasTag.class.getDeclaredMethods()) {
     Class<?>[] types = m.getParameterTypes();
     if (m.getName().startsWith("set") && types.length == 1 && (types[0] == String.class || types[0] == Boolean.class)) { %>
<tr><td><%= m.getName() %></td><td><input name="<%= m.getName() %>" value="<%= DasTag.class.getMethod("g" + m.getName().substring(1)).invoke(nf.getDasTags().get(0)) %>"></td></tr>
<% } } %>
</table>
<input type="submit" value="Save">
</form>
</body>
</html>
