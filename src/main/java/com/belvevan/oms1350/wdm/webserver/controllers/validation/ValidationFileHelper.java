/*
 * Builds a map from group and field names to ValidationResponse entries for one validation file.
 * getValidationResponse has the parser read the named file into a Form. generateValidationResponse
 * then walks it depth first: from the form to its field groups, from each group to its group
 * details, and from each detail to its field definitions. Group names and field names share one
 * key space in the map, so equal names meet in one entry.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.validation;

import com.belvevan.oms1350.wdm.common.validation.ValidationFileParser;
import com.belvevan.oms1350.wdm.common.validation.ValidationResponse;
import com.belvevan.oms1350.wdm.common.validation.model.FieldDefinition;
import com.belvevan.oms1350.wdm.common.validation.model.FieldGroup;
import com.belvevan.oms1350.wdm.common.validation.model.Form;
import com.belvevan.oms1350.wdm.common.validation.model.GroupDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ValidationFileHelper {

    /**
     * Reads both the top-level file and any file that a GroupDetail includes. Each readFile call
     * is given a fresh object of the expected type, and its return value is cast back to that
     * type.
     */
    @Autowired
    private ValidationFileParser   fileParser;

    public Map<String, ValidationResponse> getValidationResponse( String fileName ) throws IOException {
        final Form fileForm = (Form) fileParser.readFile( fileName, new Form() );
        // Each call fills its own map, so concurrent calls on this shared component stay apart.
        final Map<String, ValidationResponse> responseMap = new HashMap<String, ValidationResponse>();
        generateValidationResponse( fileForm, responseMap );
        return responseMap;
    }

    /**
     * Walks the form tree recursively and fills the response map per group and field name.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void generateValidationResponse( Object obj, Map<String, ValidationResponse> responseMap )
            throws IOException {
        ValidationResponse validationResponse = null;
        List<GroupDetail> groupList = null;
        List<FieldGroup> fieldGroupList = null;
        List<FieldDefinition> fields = null;
        // Any other type, or null, matches no branch and adds nothing to the map.
        if ( obj instanceof Form ) {
            final Form form = (Form) obj;
            fieldGroupList = form.getFieldGroups();
            if ( CollectionUtils.isEmpty( fieldGroupList ) == false ) {
                for ( final FieldGroup fieldGroup : fieldGroupList ) {
                    generateValidationResponse( fieldGroup, responseMap );
                }
            }
        } else if ( obj instanceof FieldGroup ) {
            final FieldGroup fieldGroup = (FieldGroup) obj;
            validationResponse = new ValidationResponse();
            validationResponse.setOnLeavingGroup( fieldGroup.getOnLeavingGroup() );
            // A field group entry always starts as a new ValidationResponse, so it replaces any
            // earlier entry of the same name, including one that a field filled.
            responseMap.put( fieldGroup.getGroupName(), validationResponse );
            groupList = fieldGroup.getGroups();
            if ( CollectionUtils.isEmpty( groupList ) == false ) {
                for ( final GroupDetail group : groupList ) {
                    generateValidationResponse( group, responseMap );
                }
            }
        } else if ( obj instanceof GroupDetail ) {
            final GroupDetail gp = (GroupDetail) obj;
            validationResponse = new ValidationResponse();

            // A non-empty include replaces the inline detail completely. Its group name, input
            // data and fields all come from the included file, and the inline values are not read.
            final GroupDetail groupDetail =
                    !StringUtils.isEmpty( gp.getInclude() )
                            ? (GroupDetail) fileParser.readFile( gp.getInclude(), new GroupDetail() ) : gp;
            // getInputData must not be null, because name() is called on it. The response carries
            // the enum constant's name.
            validationResponse.setInputData( groupDetail.getInputData().name() );
            responseMap.put( groupDetail.getGroupName(), validationResponse );
            fields = groupDetail.getFields();
            if ( CollectionUtils.isEmpty( fields ) == false ) {
                for ( final FieldDefinition field : fields ) {
                    generateValidationResponse( field, responseMap );
                }
            }
        } else if ( obj instanceof FieldDefinition ) {
            final FieldDefinition field = (FieldDefinition) obj;
            // A field reuses any entry that already has its name and adds its onChange, valid
            // values and data type to it. For example, a field named "speed" inside a group also
            // named "speed" extends that group's entry, and the entry keeps the group's settings.
            validationResponse =
                    responseMap.get( field.getFieldName() ) != null ? responseMap.get( field.getFieldName() )
                            : new ValidationResponse();
            validationResponse.setOnChange( field.getOnChange() );
            validationResponse.setValidValues( field.getValidValues() );
            // getDataType must not be null either, since name() is called on it.
            validationResponse.setDataType( field.getDataType().name() );
            // For a reused entry this put stores the same object again. For a new one it adds the
            // entry.
            responseMap.put( field.getFieldName(), validationResponse );
        }
    }

}
