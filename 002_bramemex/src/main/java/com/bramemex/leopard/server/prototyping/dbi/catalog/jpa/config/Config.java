/*
 * JPA entity storing one configuration per row; its only content field is the NamesFile object
 * graph, which the accessors below read and replace as a whole.
 */
package com.bramemex.leopard.server.prototyping.dbi.catalog.jpa.config;

import com.bramemex.ascent.parsing.environment.IConfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Version;

@Entity
public class Config implements IConfig {
    @Id
    @GeneratedValue
    private int id;
    
    /**
     * The provider checks and increments this counter on each update, which rejects a write based
     * on a stale copy.
     */
    @Version
    private int version;
    
    /**
     * Serialized as one value into a BLOB of at most 1048576 bytes, so every tag object reachable
     * from it must be serializable.
     */
    @Lob
    @Column(columnDefinition="BLOB(1048576)")
    private NamesFile namesFile;

    public NamesFile getNamesFile() {
        return namesFile;
    }

    public void setNamesFile(NamesFile namesFile) {
        this.namesFile = namesFile;
    }

}
