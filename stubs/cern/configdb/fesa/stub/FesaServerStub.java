/*
 * Stand-in for the FESA configuration database server, in memory.
 */
package cern.configdb.fesa.stub;

import cern.configdb.fesa.FesaDataManagementService;
import cern.configdb.fesa.domain.InstantiationUnitDefinition;
import cern.configdb.fesa.exception.DatabaseOperationException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.remoting.rmi.RmiServiceExporter;

public class FesaServerStub implements FesaDataManagementService
{
    private final Map<String, String> designs = new HashMap<>();
    private final Map<String, String> deployments = new HashMap<>();
    private final Map<String, String> currentVersions = new HashMap<>();
    private final Map<String, String> units = new HashMap<>();
    private final Map<String, InstantiationUnitDefinition> definitions = new TreeMap<>();

    public static FesaServerStub start() throws RemoteException
    {
        System.setProperty("java.rmi.server.hostname", "localhost");
        FesaServerStub stub = new FesaServerStub();
        RmiServiceExporter exporter = new RmiServiceExporter();
        exporter.setService(stub);
        exporter.setServiceInterface(FesaDataManagementService.class);
        exporter.setServiceName("FesaDataManagementService");
        exporter.setRegistryPort(1099);
        exporter.afterPropertiesSet();
        return stub;
    }

    public static void main(String[] args) throws Exception
    {
        FesaServerStub stub = start();
        if (args.length == 4)
        {
            stub.insertDeployment(args[0], args[1], args[2]);
            stub.insertInstantiationUnit(args[3], args[2]);
        }
        Thread.currentThread().join();
    }

    private static String read(String filePath)
    {
        try
        {
            return Files.readString(Path.of(filePath));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void insertClassDesign(String filePath, String designVersion, String designName)
    {
        designs.put(designName + "@" + designVersion, read(filePath));
    }

    public void insertClassDesignAsABunch(List<String> designFiles, String designVersion, String bunchName)
    {
        designFiles.forEach((file) -> insertClassDesign(file, designVersion, bunchName + "/" + file));
    }

    public void insertDeployment(String filePath, String deploymentUnitVersion, String deploymentUnitName)
    {
        deployments.put(deploymentUnitName + "@" + deploymentUnitVersion, read(filePath));
        currentVersions.put(deploymentUnitName, deploymentUnitVersion);
    }

    public void insertInstantiationUnit(String filePath, String dutName)
    {
        String fileName = Path.of(filePath).getFileName().toString();
        insertInstantiationUnit(filePath, fileName.substring(0, fileName.lastIndexOf('.')), dutName);
    }

    public void insertInstantiationUnit(String filePath, String instantiationUnit, String dutName)
    {
        String version = currentVersions.get(dutName);
        if (version == null)
            throw new IllegalArgumentException("No deployment of " + dutName);
        units.put(instantiationUnit, read(filePath));
        definitions.put(instantiationUnit, new InstantiationUnitDefinition(instantiationUnit, version));
    }

    public List<InstantiationUnitDefinition> getInstantiationUnitDefinitions(String deploymentUnitName)
    {
        return definitions.values().stream().filter((iu) -> iu.getServerName().startsWith(deploymentUnitName + ".")).collect(Collectors.toList());
    }

    public String extractInstantiationUnit(InstantiationUnitDefinition definition)
    {
        return units.get(definition.getServerName());
    }

    public String extractInstantiationUnit(String deploymentUnitName, String instantiationUnitName)
    {
        return units.get(instantiationUnitName);
    }

    public void removeInstantiationUnit(String instantiationUnitName) throws DatabaseOperationException
    {
        if (units.remove(instantiationUnitName) == null)
            throw new DatabaseOperationException("Unknown instantiation unit " + instantiationUnitName);
        definitions.remove(instantiationUnitName);
    }

    public void clearTemporaryData()
    {
        currentVersions.clear();
    }

    public String getVersion()
    {
        return "stub-1.0.0";
    }
}
