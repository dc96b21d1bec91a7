/*
 * Operations the client offers on the configuration database: inserting class designs, deployment
 * units and instantiation units from files, listing and extracting instantiation units, removing
 * them and temporary data, and reporting a version. The client looks up the implementation from
 * its Spring context by this type.
 */
package cern.configdb.fesa;

import cern.configdb.fesa.domain.InstantiationUnitDefinition;
import cern.configdb.fesa.exception.DatabaseOperationException;

import java.util.List;

public interface FesaDataManagementService 
{
    //insertion
    void insertClassDesign(String filePath, String designVersion, String designName);
    void insertClassDesignAsABunch(List<String> designFiles, String designVersion, String bunchName);
    void insertDeployment(String filePath, String deploymentUnitVersion, String deploymentUnitName);
    void insertInstantiationUnit(String filePath, String dutName);
    void insertInstantiationUnit(String filePath, String instantiationUnit, String dutName);
    
    //extraction
    List<InstantiationUnitDefinition> getInstantiationUnitDefinitions(String deploymentUnitName);
    String extractInstantiationUnit(InstantiationUnitDefinition definition);
    String extractInstantiationUnit(String deploymentUnitName, String instantiationUnitName);
    
    //deletion
    void removeInstantiationUnit(String instantiationUnitName) throws DatabaseOperationException;
    void clearTemporaryData();
    
    //available versions
    String getVersion();
}
