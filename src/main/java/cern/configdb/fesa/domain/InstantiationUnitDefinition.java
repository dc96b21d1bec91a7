/*
 * Immutable value pairing an instantiation unit's server name with its deployment unit version;
 * Serializable so instances can be passed by value in remote calls.
 */
package cern.configdb.fesa.domain;

import java.io.Serializable;

public class InstantiationUnitDefinition implements Serializable
{
    private final String serverName;
    private final String deploymentUnitVersion;

    public InstantiationUnitDefinition(String serverName, String deploymentUnitVersion)
    {
        this.serverName = serverName;
        this.deploymentUnitVersion = deploymentUnitVersion;
    }

    public String getServerName()
    {
        return serverName;
    }

    public String getDeploymentUnitVersion()
    {
        return deploymentUnitVersion;
    }
}
