/* Stand-in for the host IDE's JAXB context factory (see README): names the JAXB runtime directly, so it works inside OSGi. */
package com.ralvelor.s32ds.ext.orbit.jaxb;

import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class OrbitJAXBContextFactory {
	public static JAXBContext createContext(Class<?>... classes) throws JAXBException {
		return com.sun.xml.bind.v2.ContextFactory.createContext(classes, Collections.emptyMap());
	}
}
